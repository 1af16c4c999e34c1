/*
 * Holds a result with the same fields as IdentifyWordsFrontRes: a request and image identifier, an
 * int time_used, and a list of CardsBean entries, each with a nested LegalityBean. Accessors only
 * store and return values, with no conversion or checks. The two classes are distinct types, and
 * their LegalityBean classes differ in the names of two fields, so a value of one cannot be
 * assigned to the other without copying each field.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class IdentifyWordsRes implements Serializable {

    private String request_id;
    private String image_id;
    /**
     * Primitive int; an unset value and a real 0 both read 0.
     */
    private int time_used;
    /**
     * Null until set; getCards returns the stored reference, not a copy.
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
     * Field for field the same as IdentifyWordsFrontRes.CardsBean: six Strings, an int type and a
     * LegalityBean. Dates such as birthday stay as unparsed text, and no check ties side, type and
     * the filled fields together.
     */
    public static class CardsBean implements Serializable {

        private String address;
        private int type;
        private String gender;
        /**
         * Null until setLegality is called, so reading its ints needs a null check first.
         */
        private LegalityBean legality;
        private String id_card_number;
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
         * Five ints that default to 0. The two _$ fields carry different trailing numbers than in
         * the front and back variants, and their accessor names follow them exactly, so a rename
         * must touch the field, getter and setter together.
         */
        public static class LegalityBean implements Serializable {

            private int Edited;
            private int _$IDPhoto284;
            private int _$TemporaryIDPhoto110;
            private int Photocopy;
            private int Screen;

            public int getEdited() {
                return Edited;
            }

            public int get_$IDPhoto284() {
                return _$IDPhoto284;
            }

            public int get_$TemporaryIDPhoto110() {
                return _$TemporaryIDPhoto110;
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

            public void set_$IDPhoto284(int _$IDPhoto284) {
                this._$IDPhoto284 = _$IDPhoto284;
            }

            public void set_$TemporaryIDPhoto110(int _$TemporaryIDPhoto110) {
                this._$TemporaryIDPhoto110 = _$TemporaryIDPhoto110;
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
