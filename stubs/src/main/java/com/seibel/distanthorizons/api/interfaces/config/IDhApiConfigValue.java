// Stand-in for a Distant Horizons config value (a class here): an API override over the user's value.
package com.seibel.distanthorizons.api.interfaces.config;

public class IDhApiConfigValue<T> {
    private final T userValue;
    private T apiValue;

    public IDhApiConfigValue(T userValue) {
        this.userValue = userValue;
    }

    public T getValue() {
        return apiValue != null ? apiValue : userValue;
    }

    public boolean setValue(T value) {
        apiValue = value;
        return true;
    }

    /** Back to the user's value. */
    public void clearValue() {
        apiValue = null;
    }
}
