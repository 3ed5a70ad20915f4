// Stand-in for the form platform: the base of a form plug-in, with the events that the view calls.
package kd.bos.base;

import java.util.EventObject;

import kd.bos.entity.datamodel.IBillModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;

public abstract class AbstractBasePlugIn {

    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    public IBillModel getModel() {
        return view.getModel();
    }

    public Control getControl(String key) {
        return view.getControl(key);
    }

    /**
     * Only beforeClick is registered for each key here, whereas the platform's click listener also
     * gets a click event after it.
     */
    public void addClickListeners(String... keys) {
        for (String key : keys) {
            getControl(key).addClickListener(this::beforeClick);
        }
    }

    public void registerListener(EventObject e) {
    }

    public void beforeClick(BeforeClickEvent evt) {
    }

    public void afterCreateNewData(EventObject e) {
    }

    public void afterBindData(EventObject e) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }

    public void closedCallBack(ClosedCallBackEvent e) {
    }
}
