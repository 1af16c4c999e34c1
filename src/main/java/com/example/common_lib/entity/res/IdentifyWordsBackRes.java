/*
 * Holds a result made of a request and an image identifier, an int time_used, and a list of
 * CardsBean entries, each with its own nested LegalityBean of five int values. Data only moves in
 * and out through getters and setters, and no check ties any field to another. The nested classes
 * are separate types from the same-named ones in the other Identify files, so an instance of one
 * cannot be passed where another is expected.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class IdentifyWordsBackRes implements Serializable {

    private String request_id;
    private String image_id;
    /**
     * A primitive int, so it reads 0 both when set to 0 and when never set.
     */
    private int time_used;
    /**
     * Null until setCards runs; getCards returns this same list, so adding to the returned list
     * changes this object, and an empty list means no cards rather than a missing one.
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
     * Unlike the CardsBean of the front variant, it carries issued_by and valid_date and has no
     * name, address or number fields. The side string is stored as given and is not checked
     * against anything.
     */
    public static class CardsBean implements Serializable {

        private int type;
        private LegalityBean legality;
        private String issued_by;
        /**
         * One String for the whole validity range, whereas IDResultMessage.DataBean keeps start
         * and end apart; mapping between the two means splitting this text yourself.
         */
        private String valid_date;
        private String side;

        public int getType() {
            return type;
        }

        public LegalityBean getLegality() {
            return legality;
        }

        public String getIssued_by() {
            return issued_by;
        }

        public String getValid_date() {
            return valid_date;
        }

        public String getSide() {
            return side;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setLegality(LegalityBean legality) {
            this.legality = legality;
        }

        public void setIssued_by(String issued_by) {
            this.issued_by = issued_by;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        public void setSide(String side) {
            this.side = side;
        }

        /**
         * Every field is a primitive int, so an absent value reads 0. Accessor names mirror the
         * field names exactly, keeping the capital letters and the _$ prefix, so renaming a field
         * means renaming its getter and setter together.
         */
        public static class LegalityBean implements Serializable {

            private int Edited;
            private int Photocopy;
            private int Screen;
            private int _$IDPhoto43;
            private int _$TemporaryIDPhoto250;

            public int getEdited() {
                return Edited;
            }

            public int getPhotocopy() {
                return Photocopy;
            }

            public int getScreen() {
                return Screen;
            }

            public int get_$IDPhoto43() {
                return _$IDPhoto43;
            }

            public int get_$TemporaryIDPhoto250() {
                return _$TemporaryIDPhoto250;
            }

            public void setEdited(int Edited) {
                this.Edited = Edited;
            }

            public void setPhotocopy(int Photocopy) {
                this.Photocopy = Photocopy;
            }

            public void setScreen(int Screen) {
                this.Screen = Screen;
            }

            public void set_$IDPhoto43(int _$IDPhoto43) {
                this._$IDPhoto43 = _$IDPhoto43;
            }

            public void set_$TemporaryIDPhoto250(int _$TemporaryIDPhoto250) {
                this._$TemporaryIDPhoto250 = _$TemporaryIDPhoto250;
            }
        }
    }
}
