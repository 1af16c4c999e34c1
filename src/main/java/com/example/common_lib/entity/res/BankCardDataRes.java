/*
 * Maps the bank-card recognition result, which arrives without the success/code envelope the other
 * answers use, to a list of cards that each hold only a number string.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the bank card recognition service, which has no envelope: the cards found in the image.
 */
public class BankCardDataRes implements Serializable {

    /**
     * Cards found in the image; empty when none
     */
    private List<BankCardsBean> bank_cards;

    /**
     * Null when bank_cards was never set, which is distinct from an empty list, so test for both.
     */
    public List<BankCardsBean> getBank_cards() {
        return bank_cards;
    }

    public void setBank_cards(List<BankCardsBean> bank_cards) {
        this.bank_cards = bank_cards;
    }

    /**
     * One recognised card.
     */
    public static class BankCardsBean {

        /**
         * Card number
         */
        private String number;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
