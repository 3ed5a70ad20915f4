// Stand-in for the form platform: the context of the current request, its organisation.
package kd.bos.context;

public class RequestContext {

    private static long orgId;

    public static long getOrgId() {
        return orgId;
    }

    public static void setOrgId(long id) {
        orgId = id;
    }
}
