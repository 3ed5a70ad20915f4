// Stand-in for the form platform: opens a form from its definition, runs its plug-in's events and
// records, as a person would see them, the tips, forms shown and control changes.
package kd.bos.form;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.BillModel;
import kd.bos.entity.datamodel.IBillModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.property.FieldProp;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class FormView implements IFormView {

    private final List<String> records = new ArrayList<>();

    private final Map<String, Control> controls = new TreeMap<>();

    private final Deque<ListShowParameter> pickers = new ArrayDeque<>();

    private final BaseShowParameter formShowParameter = new BaseShowParameter();

    private final BillModel model;

    /**
     * The form comes from a properties file on the classpath with one plug-in class named there;
     * the platform reads form metadata and can run several plug-ins.
     */
    public FormView(String formId, Object pkId) throws Exception {
        Properties definition = new Properties();
        try (InputStream in = FormView.class.getResourceAsStream("/" + formId + ".properties")) {
            definition.load(in);
        }
        AbstractBasePlugIn plugIn = (AbstractBasePlugIn) Class.forName(definition.getProperty("plugin")).newInstance();
        List<FieldProp> fields = new ArrayList<>();
        for (String key : new TreeSet<>(definition.stringPropertyNames())) {
            String[] type = definition.getProperty(key).split(" ");
            if ("list".equals(type[0])) {
                controls.put(key, new BillList(key, records, type[1], type.length > 2 ? type[2] : null));
            } else if ("container".equals(type[0])) {
                controls.put(key, new Container(key, records));
            } else if ("label".equals(type[0])) {
                controls.put(key, new Label(key, records));
            } else if (!"plugin".equals(key)) {
                fields.add(new FieldProp(key, definition.getProperty(key)));
                controls.put(key, type[0].endsWith("basedata") ? new BasedataEdit(key, records) : new Control(key, records));
            }
        }
        model = new BillModel(fields, plugIn::propertyChanged);
        EventObject e = new EventObject(this);
        plugIn.setView(this);
        plugIn.registerListener(e);
        // Only ADDNEW or EDIT is set, and a saved bill loads with no plug-in event before
        // afterBindData, whereas the platform also raises load events such as afterLoadData.
        if (pkId == null) {
            formShowParameter.setStatus(OperationStatus.ADDNEW);
            plugIn.afterCreateNewData(e);
        } else {
            formShowParameter.setStatus(OperationStatus.EDIT);
            model.load(formId, pkId);
        }
        model.setDataChanged(false);
        plugIn.afterBindData(e);
    }

    public List<String> getRecords() {
        return records;
    }

    public void print(PrintStream out) {
        records.forEach(out::println);
        records.clear();
        controls.values().stream().filter(control -> control instanceof BillList).forEach(out::println);
        out.println("bill: " + model.getDataEntity());
    }

    public void act(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "set":
                model.setValue(words[1], words.length > 2 ? words[2] : null);
                break;
            case "click":
                getControl(words[1]).click();
                break;
            case "f7":
                String[] type = model.getProperty(words[1]).getType().split(" ");
                ListShowParameter picker = ShowFormHelper.createShowListForm(type[1], type[0].startsWith("mul"), 2, true);
                BeforeF7SelectEvent evt = new BeforeF7SelectEvent(getControl(words[1]), picker);
                ((BasedataEdit) getControl(words[1])).beforeF7Select(evt);
                if (!evt.isCancel()) {
                    showForm(picker);
                }
                break;
            case "row":
            case "link":
                ((BillList) getControl(words[1])).click(Integer.parseInt(words[2]), words.length > 3 ? words[3] : null);
                break;
            case "pick":
                ListShowParameter closed = pickers.pop();
                List<String> picked = Arrays.asList(words);
                ListSelectedRowCollection rows = new ListSelectedRowCollection();
                listed(closed).stream().filter(pk -> picked.contains(pk.toString())).forEach(pk -> rows.add(new ListSelectedRow(pk, null)));
                CloseCallBack callBack = closed.getCloseCallBack();
                callBack.getPlugIn().closedCallBack(new ClosedCallBackEvent(callBack.getActionId(), rows.isEmpty() ? null : rows));
                break;
        }
    }

    private List<Object> listed(ListShowParameter parameter) {
        QFilter filter = parameter.getListFilterParameter().getFilter();
        return QueryServiceHelper.query(parameter.getFormId(), "id", filter == null ? new QFilter[0] : filter.toArray())
                .stream().map(DynamicObject::getPkValue).collect(Collectors.toList());
    }

    @Override
    public IBillModel getModel() {
        return model;
    }

    @Override
    public Control getControl(String key) {
        return controls.get(key);
    }

    @Override
    public BaseShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public void showTipNotification(String text) {
        records.add("tip: " + text);
    }

    @Override
    public void showTipNotification(String text, int duration) {
        // The duration is ignored here; the platform keeps the tip up for that time.
        showTipNotification(text);
    }

    @Override
    public void showForm(BaseShowParameter parameter) {
        // Nothing opens here: the form is only recorded, and a list form stays on the picker stack
        // until a pick action closes it with the picked rows.
        String line = "show " + parameter.getFormId() + " pk " + parameter.getPkId() + " " + parameter.getStatus()
                + " " + parameter.getOpenStyle().getShowType();
        if (parameter instanceof ListShowParameter) {
            pickers.push((ListShowParameter) parameter);
            line += " rows " + listed((ListShowParameter) parameter);
        }
        records.add(line);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        // Only records the call; no control's state changes, unlike the platform, which hides or
        // shows the controls.
        records.add("visible " + String.join(",", keys) + " " + visible);
    }

    @Override
    public void setEnable(Boolean enable, String... keys) {
        records.add("enable " + String.join(",", keys) + " " + enable);
    }
}
