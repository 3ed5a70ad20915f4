// Ways of upward transfer as stored in the upway field.
package kd.tmc.fca.common.enums;

public enum FcaUpWayEnum {

    ISUPQUOTA;

    public String getValue() {
        return name().toLowerCase();
    }
}
