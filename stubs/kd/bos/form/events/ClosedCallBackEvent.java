// Stand-in for the form platform: a form closed, with the action and the data it returns.
package kd.bos.form.events;

public class ClosedCallBackEvent {

    private final String actionId;

    private final Object returnData;

    public ClosedCallBackEvent(String actionId, Object returnData) {
        this.actionId = actionId;
        this.returnData = returnData;
    }

    public String getActionId() {
        return actionId;
    }

    public Object getReturnData() {
        return returnData;
    }
}
