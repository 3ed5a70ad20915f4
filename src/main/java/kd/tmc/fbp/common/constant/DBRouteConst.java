// Database routes of the treasury applications.
package kd.tmc.fbp.common.constant;

public class DBRouteConst {

    public static final String TMC = "tmc";
}
