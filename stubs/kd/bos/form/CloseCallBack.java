// Stand-in for the form platform: the plug-in and action that a closing form reports to.
package kd.bos.form;

import kd.bos.base.AbstractBasePlugIn;

public class CloseCallBack {

    private final AbstractBasePlugIn plugIn;

    private final String actionId;

    public CloseCallBack(AbstractBasePlugIn plugIn, String actionId) {
        this.plugIn = plugIn;
        this.actionId = actionId;
    }

    public AbstractBasePlugIn getPlugIn() {
        return plugIn;
    }

    public String getActionId() {
        return actionId;
    }
}
