// Organisation data of the current request.
package kd.tmc.fbp.common.helper;

import kd.bos.context.RequestContext;

public class TmcOrgDataHelper {

    public static long getCurrentOrgId() {
        return RequestContext.getOrgId();
    }
}
