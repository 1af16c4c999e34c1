package com.example.common_lib.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器选项
 */
public class OptionBean implements IPickerViewData {

    /**
     * The code sent to the server for this option.
     */
    private String id;
    /**
     * The text the picker shows.
     */
    private String name;
    /**
     * Free description of the option.
     */
    private String description;
    /**
     * Any other data kept with the option.
     */
    private String other;

    public OptionBean(String id, String name, String description, String other) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.other = other;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
