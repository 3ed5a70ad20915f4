// Tip texts of fund collection and allocation.
package kd.tmc.fca.common.constant;

import kd.bos.dataentity.resource.ResManager;

public class FcaBizConstant {

    /**
     * These are instance methods, so callers need an object; each loads its tip text from
     * tmc-fca-common by its resource id.
     */
    public String getUpamtatleastminupamt() {
        return ResManager.loadKDString("最低上划金额不能小于上划截留额。", "FcaBizConstant_0", "tmc-fca-common", new Object[0]);
    }

    public String getDownamtatleastmindownamt() {
        return ResManager.loadKDString("最低下拨金额不能小于下拨截留额。", "FcaBizConstant_1", "tmc-fca-common", new Object[0]);
    }
}
