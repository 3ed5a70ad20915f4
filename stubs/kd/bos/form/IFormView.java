// Stand-in for the form platform: the view of an open form.
package kd.bos.form;

import kd.bos.base.BaseShowParameter;
import kd.bos.entity.datamodel.IBillModel;
import kd.bos.form.control.Control;

public interface IFormView {

    IBillModel getModel();

    Control getControl(String key);

    BaseShowParameter getFormShowParameter();

    void showTipNotification(String text);

    void showTipNotification(String text, int duration);

    void showForm(BaseShowParameter parameter);

    void setVisible(Boolean visible, String... keys);

    void setEnable(Boolean enable, String... keys);
}
