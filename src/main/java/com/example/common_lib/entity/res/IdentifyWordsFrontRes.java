/*
 * Holds a result made of a request and an image identifier, an int time_used, and a list of
 * CardsBean entries, each with its own nested LegalityBean. It stores the personal fields of a
 * card, such as name, address, id_card_number and birthday, plus a type and side. Values go in
 * only through setters and come back unchanged through getters, with no parsing or validation. Its
 * shape matches IdentifyWordsRes apart from two field names inside LegalityBean, yet the two
 * remain separate types that cannot stand in for one another.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class IdentifyWordsFrontRes implements Serializable {

    private String request_id;
    private String image_id;
    private int time_used;
    /**
     * Null until setCards is called; the getter hands back this same list, so changes made through
     * it change this object.
     */
    private List<CardsBean> cards;

    public String getRequest_id() {
        return request_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public int getTime_used() {
        return time_used;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setTime_used(int time_used) {
        this.time_used = time_used;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * Nine fields, six of them Strings kept as text; compared with the back variant it adds the
     * personal fields and drops issued_by and valid_date. Nothing checks that side or type agree
     * with which fields are filled.
     */
    public static class CardsBean implements Serializable {

        private String address;
        /**
         * An int defaulting to 0, so a card whose type was never set reads 0.
         */
        private int type;
        private String gender;
        private LegalityBean legality;
        private String id_card_number;
        /**
         * Kept as a String with no date parsing; IDResultMessage.DataBean calls the same kind of
         * value birth, so copying between them is done field by field.
         */
        private String birthday;
        private String side;
        private String name;
        private String race;

        public String getAddress() {
            return address;
        }

        public int getType() {
            return type;
        }

        public String getGender() {
            return gender;
        }

        public LegalityBean getLegality() {
            return legality;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSide() {
            return side;
        }

        public String getName() {
            return name;
        }

        public String getRace() {
            return race;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLegality(LegalityBean legality) {
            this.legality = legality;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRace(String race) {
            this.race = race;
        }

        /**
         * Five int slots that default to 0. Two names differ from the LegalityBean classes of
         * IdentifyWordsBackRes and IdentifyWordsRes only in their trailing numbers, and the fields
         * appear in a different order, so code handling all three cannot share one type.
         */
        public static class LegalityBean implements Serializable {

            private int Edited;
            /**
             * The accessors get_$IDPhoto269 and set_$IDPhoto269 follow this exact name; renaming
             * the field without renaming both leaves them out of step.
             */
            private int _$IDPhoto269;
            private int _$TemporaryIDPhoto179;
            private int Photocopy;
            private int Screen;

            public int getEdited() {
                return Edited;
            }

            public int get_$IDPhoto269() {
                return _$IDPhoto269;
            }

            public int get_$TemporaryIDPhoto179() {
                return _$TemporaryIDPhoto179;
            }

            public int getPhotocopy() {
                return Photocopy;
            }

            public int getScreen() {
                return Screen;
            }

            public void setEdited(int Edited) {
                this.Edited = Edited;
            }

            public void set_$IDPhoto269(int _$IDPhoto269) {
                this._$IDPhoto269 = _$IDPhoto269;
            }

            public void set_$TemporaryIDPhoto179(int _$TemporaryIDPhoto179) {
                this._$TemporaryIDPhoto179 = _$TemporaryIDPhoto179;
            }

            public void setPhotocopy(int Photocopy) {
                this.Photocopy = Photocopy;
            }

            public void setScreen(int Screen) {
                this.Screen = Screen;
            }
        }
    }
}
