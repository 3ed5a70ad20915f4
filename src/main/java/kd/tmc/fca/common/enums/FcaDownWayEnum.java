// Ways of downward transfer as stored in the downway field.
package kd.tmc.fca.common.enums;

public enum FcaDownWayEnum {

    ISPOLISH;

    public String getValue() {
        return name().toLowerCase();
    }
}
