// Enable status of base data as stored in its enable field.
package kd.tmc.fbp.common.enums;

public enum BaseEnableEnum {

    ENABLE("1");

    private final String value;

    BaseEnableEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
