/*
 * Creates a new model by reflection for each request, so each model class needs an accessible
 * no-argument constructor; when it has none, an IllegalArgumentException naming the class is
 * thrown.
 */
package com.example.hxx.huifintech.core.http;

/**
 * Creates the model that performs one backend request.
 */
public class DataModel {

    public static BaseModel request(Class<? extends BaseModel> model) {
        try {
            return model.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + model.getName(), e);
        }
    }
}
