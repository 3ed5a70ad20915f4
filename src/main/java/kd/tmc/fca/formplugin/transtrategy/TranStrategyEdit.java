/*
 * Form plugin for editing a fund transfer strategy. It pairs text fields (model, reporttype) with
 * hidden id fields (modelid, reporttypeid) and fills them from picker callbacks. It also drives
 * two embedded lists: selecting a row in the application list (billlistap) loads that account
 * group's bank details and filters the account-group entry list (acctgroupbilllist) to that group
 * and this strategy. registerListener wires the list and picker events, afterBindData sets up the
 * lists and restores names for saved bills, and propertyChanged checks minimum transfer amounts
 * against retained amounts. The shared field repeatFlag lets a reset made inside propertyChanged
 * skip its own check.
 */
package kd.tmc.fca.formplugin.transtrategy;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.datamodel.IBillModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.events.ListRowClickListener;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.constant.DBRouteConst;
import kd.tmc.fbp.common.enums.BaseEnableEnum;
import kd.tmc.fbp.common.helper.TmcBusinessBaseHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.helper.TmcViewInputHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fca.common.constant.FcaBizConstant;
import kd.tmc.fca.common.enums.FcaDownWayEnum;
import kd.tmc.fca.common.enums.FcaUpWayEnum;
import kd.tmc.fca.common.util.String2DecUtil;

/**
 * Every list, label and picker key used here must exist on the bound form; registerListener
 * returns early if either embedded list is missing.
 */
public class TranStrategyEdit extends AbstractBasePlugIn {

    /**
     * Set just before propertyChanged resets minupamt or mindownamt, so the change event that
     * reset raises returns at once instead of re-checking and showing the tip a second time.
     */
    private boolean repeatFlag = false;

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);

        BillList cardbilllist = (BillList) this.getControl("billlistap");
        BillList acctgroupbilllist = (BillList) this.getControl("acctgroupbilllist");

        if (EmptyUtil.isEmpty(cardbilllist)) {
            return;
        }

        if (EmptyUtil.isEmpty(acctgroupbilllist)) {
            return;
        }

        // On a row click, the clicked account group is loaded. If no row is current, the first row
        // is selected and loaded instead, so the entry list always follows some group.
        cardbilllist.addListRowClickListener(new ListRowClickListener() {
            @Override
            public void listRowClick(ListRowClickEvent evt) {
                ListSelectedRow currentRow = evt.getCurrentListSelectedRow();
                if (currentRow != null) {
                    Object primaryKey = currentRow.getPrimaryKeyValue();
                    loadListData(primaryKey);
                } else {
                    ListSelectedRowCollection allRow = cardbilllist.getCurrentListAllRowCollection();
                    if (EmptyUtil.isNoEmpty(allRow)) {
                        cardbilllist.clearSelection();
                        cardbilllist.selectRows(0);
                        ListSelectedRow selectedRow = allRow.get(0);

                        if (EmptyUtil.isNoEmpty(selectedRow)) {
                            Object primaryKey = selectedRow.getPrimaryKeyValue();
                            loadListData(primaryKey);
                        }
                    }
                }
            }
        });

        // Only the acctgroupnumber column is a link; it opens the focused row's account group
        // read-only in a new tab through linkShow.
        cardbilllist.addHyperClickListener( evt ->{
            Object focusRowPkId = ((BillList)evt.getSource()).getFocusRowPkId();
            String fieldName = evt.getFieldName();
            BaseShowParameter showParameter = new BaseShowParameter();
            switch (fieldName){
                case "acctgroupnumber"://账户组编号
                    //账户组
                    showParameter.setFormId("fca_acctgroup");
                    showParameter.setPkId(focusRowPkId);
                    linkShow(showParameter);
                    break;
                default:
                    break;
            }
        });

        // The link columns of the entry list hold numbers, not ids, so the account id is read from
        // the entry table by the selected row's entry key and the matching bank or internal
        // account form is opened read-only.
        acctgroupbilllist.addHyperClickListener(hyperLinkClickEvent -> {
            String fieldName = hyperLinkClickEvent.getFieldName();
            BaseShowParameter showParameter = new BaseShowParameter();
            Object entryPk = acctgroupbilllist.getCurrentSelectedRowInfo().getEntryPrimaryKeyValue();
            switch (fieldName){
                case "bankacct_number":
                    //银行账户
                    String entrbankacctsql = "select fentrybankacctid from t_fca_acctgroup_entrys  where fentryid=?";
                    // Runs on the TMC route with the entry id as the only parameter. The entry id
                    // is expected to match a row, and the first value read is used as the form's
                    // primary key.
                    List<String> entrbankacctid = DB.query(DBRouteConst.TMC, entrbankacctsql, new Object[]{entryPk},
                            new ResultSetHandler<List<String>>() {
                                @Override
                                public List<String> handle(ResultSet resultSet) throws Exception {
                                    List<String> entrbankacctid = new ArrayList<>(resultSet.getRow() + 1);
                                    while (resultSet.next()){
                                        entrbankacctid.add(resultSet.getString(1));
                                    }
                                    return entrbankacctid;
                                }
                            });
                    showParameter.setPkId(entrbankacctid.get(0));
                    showParameter.setFormId("bd_accountbanks");
                    linkShow(showParameter);
                    break;
                case "inneracct_number":
                    //内部账户
                    String entrinnacctsql = "select finneracctid from t_fca_acctgroup_entrys  where fentryid=?";
                    // Same lookup as the bank account case, but it reads the internal account id
                    // column and opens ifm_inneracct.
                    List<String> entrinnacctid = DB.query(DBRouteConst.TMC, entrinnacctsql, new Object[]{entryPk},
                            new ResultSetHandler<List<String>>() {
                                @Override
                                public List<String> handle(ResultSet resultSet) throws Exception {
                                    List<String> entrinnacctid = new ArrayList<>(resultSet.getRow() + 1);
                                    while (resultSet.next()){
                                        entrinnacctid.add(resultSet.getString(1));
                                    }
                                    return entrinnacctid;
                                }
                            });
                    showParameter.setPkId(entrinnacctid.get(0));
                    showParameter.setFormId("ifm_inneracct");
                    linkShow(showParameter);
                    break;
                default:
                    break;
            }

        });

        // Adds a filter on every list query: the account group stored in the acctgroup field,
        // linked to this strategy. loadListData sets that field before it refreshes, so the
        // listener sees the current group.
        acctgroupbilllist.addSetFilterListener(filterEvent -> {
            if(getModel().getValue("acctgroup") != null) {
                DynamicObject acctGroup = (DynamicObject) getModel().getValue("acctgroup");
                QFilter acctgroupFilter = new QFilter("id", "=", acctGroup.getPkValue());
                Object pkValue = this.getModel().getDataEntity().getPkValue();
                QFilter transtryFilter = new QFilter("entrys.transtrategy", "=", pkValue);
                acctgroupFilter.and(transtryFilter);
                filterEvent.getQFilters().add(acctgroupFilter);
            }
        });

        //科目按计划体系过滤
        TmcViewInputHelper.addF7Filter(getView(),"subject",evt->{
                // The subject picker depends on the planning system. Without one, it shows a tip
                // and cancels the opening. Otherwise it offers only subjects whose bodysystem
                // equals modelid, and the close callback "subject" checks the choice.
                if(EmptyUtil.isEmpty(getModel().getValue("model"))){
                    this.getView().showTipNotification(ResManager.loadKDString("请先选择计划体系。", "TranStrategyEdit_02",
                            "tmc-fca-formplugin", new Object[0]));
                    evt.setCancel(true);
                    return null;
                }
            evt.getFormShowParameter().setCloseCallBack(new CloseCallBack(this, "subject"));
            return new QFilter("bodysystem", "=",getModel().getValue("modelid"));
        });

        // model and reporttype are not lookup fields; registering clicks routes them to
        // beforeClick, which opens the pickers by hand.
        this.addClickListeners("model","reporttype");

    }

    @Override
    public void beforeClick(BeforeClickEvent evt) {
        super.beforeClick(evt);
        Control control = (Control) evt.getSource();
        String key = control.getKey();

        switch(key){
            case "model":
                // Opens the planning-system list with only enabled records; its selection comes
                // back to closedCallBack under "model".
                ListShowParameter model = ShowFormHelper.createShowListForm("fpm_bodysysmanage", false, 3, true);
                model.getListFilterParameter().setFilter(new QFilter("enable", "=", BaseEnableEnum.ENABLE.getValue()));
                model.setCloseCallBack(new CloseCallBack(this, "model"));
                this.getView().showForm(model);
                break;
            case "reporttype":
                // Report types are limited to the chosen planning system, so one must be chosen
                // first; otherwise the click is cancelled with a tip.
                if(EmptyUtil.isEmpty(getModel().getValue("model"))){
                    this.getView().showTipNotification(ResManager.loadKDString("请先选择计划体系。", "TranStrategyEdit_02",
                            "tmc-fca-formplugin", new Object[0]));
                    evt.setCancel(true);
                    return;
                }
                // Collects the report type ids listed in the selected system's applyrereportentry
                // rows. The picker then shows only those ids that are also enabled.
                QFilter qFilter = new QFilter("id","=", this.getModel().getValue("modelid"));
                DynamicObjectCollection bill = QueryServiceHelper.query("fpm_bodysysmanage",
                        "applyrereportentry.rerporttype",qFilter.toArray());
                Set<Long> reportTypeId = bill.stream().
                        map(d ->d.getLong("applyrereportentry.rerporttype")).collect(Collectors.toSet());

                ListShowParameter reportType = ShowFormHelper.createShowListForm("fpm_orgreporttype", false, 3, true);
                reportType.getListFilterParameter().setFilter(new QFilter
                        ("id","in",reportTypeId).and(new QFilter("enable", "=", BaseEnableEnum.ENABLE.getValue())));
                reportType.setCloseCallBack(new CloseCallBack(this, "reporttype"));
                this.getView().showForm(reportType);
                break;
        }

    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The currency default is applied only when the model has a currency property. It takes
        // the current org's base currency, or null when none is found.
        IBillModel model = (IBillModel) this.getModel();
        long orgId = TmcOrgDataHelper.getCurrentOrgId();

        // 币种：默认当前组织下的本位币
        if (model.getProperty("currency") != null) {
            DynamicObject currency = TmcBusinessBaseHelper.getBaseCurrency(orgId);
            model.setValue("currency", EmptyUtil.isEmpty(currency) ? null : currency.getPkValue());
        }
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // The flag is saved here and written back at the end, so the name fields filled below do
        // not leave a freshly loaded bill marked as changed.
        boolean dataChanged = getModel().getDataChanged();
        Container fs_baseinfo = (Container) getView().getControl("fs_baseinfo");
        // A new bill has no account groups yet, so the application list is hidden and the base
        // info panel is expanded. In other statuses the bill number is locked and the panel
        // collapsed.
        if ("ADDNEW".equals(getView().getFormShowParameter().getStatus().toString())) {
            getView().setVisible(false, new String[]{"applist"});
            // 隐藏应用对象
            fs_baseinfo.setCollapse(false);
        } else {
            Label label = (Label) this.getView().getControl("count");
            BillList acctgroupbilllist = (BillList) this.getControl("acctgroupbilllist");
            // 编辑单据编号锁定
            getView().setEnable(false, new String[]{"number"});
            fs_baseinfo.setCollapse(true);

            //加载应用列表传入过滤参数
            Object pkValue = this.getModel().getDataEntity().getPkValue();

            //应用对象
            BillList billlistap = (BillList) this.getControl("billlistap");
            // A key of 0 means the bill has no saved id. In that case the application list gets a
            // name-is-null filter instead of the strategy filter.
            if((long)pkValue != 0) {
                QFilter transtryFilter = new QFilter("entrys.transtrategy", "=", pkValue);
                QFilter transtryEnableFilter = transtryFilter.and(new QFilter("enable", "=", BaseEnableEnum.ENABLE.getValue()));
                // Checks whether any account group references this strategy in its entries. If one
                // does, the application list shows the enabled groups and currency is locked,
                // since accounts already use it.
                boolean acctexists = TmcDataServiceHelper.exists("fca_acctgroup", new QFilter[]{transtryFilter});
                //传入账户组过滤条件
                if (acctexists) {
                    billlistap.setFilter(transtryEnableFilter);
                    // 有值数据显示  应用对象
                    getView().setVisible(true, new String[]{"applist"});
                    //有账户信息，币种不可编辑
                    getView().setEnable(false, new String[]{"currency"});
                    // The label counts the enabled groups and the rows in the refreshed entry
                    // list; for example 2 groups with 5 entry rows fill the two placeholders with
                    // 2 and 5.
                    DynamicObjectCollection acctGroups = QueryServiceHelper.query("fca_acctgroup", "id", new QFilter[]{transtryEnableFilter});
                    if (!acctGroups.isEmpty()) {
                        acctgroupbilllist.setFilter(transtryEnableFilter);
                        acctgroupbilllist.refresh();
                        ListSelectedRowCollection currRows = acctgroupbilllist.getCurrentListAllRowCollection();
                        String total = String.format(ResManager.loadKDString("共%1$s个母子账户组，共%2$s个子账户。", "TranStrategyEdit_01",
                                "tmc-fca-formplugin", new Object[0]), acctGroups.size(), currRows.size());
                        label.setText(total);
                    }
                } else {
                    // 无值数据隐藏应用对象
                    getView().setVisible(false, new String[]{"splitcontainerap"});
                    getView().setVisible(false, new String[]{"count"});
                }
            }else {
                billlistap.setFilter(new QFilter("name", "=", null));
            }
            billlistap.refresh();

            // The first row of the application list is selected and loaded on open, matching the
            // fallback in the row-click listener.
            ListSelectedRowCollection allRow = billlistap.getCurrentListAllRowCollection();
            if (EmptyUtil.isNoEmpty(allRow)) {
                billlistap.clearSelection();
                billlistap.selectRows(0);
                ListSelectedRow selectedRow = allRow.get(0);
                if (EmptyUtil.isNoEmpty(selectedRow)) {
                    Object primaryKey = selectedRow.getPrimaryKeyValue();
                    loadListData(primaryKey);
                }
            }

        }

        // model and reporttype hold display names that are not kept with the ids, so they are
        // looked up again from modelid and reporttypeid each time data is bound.
        if(EmptyUtil.isNoEmpty(this.getModel().getValue("modelid"))){
            QFilter qFilter = new QFilter("id","=", this.getModel().getValue("modelid"));
            DynamicObject bill = QueryServiceHelper.queryOne("fpm_bodysysmanage","name",qFilter.toArray());
            if(bill != null){
                this.getModel().setValue("model",bill.getString("name"));
            }
        }
        if(EmptyUtil.isNoEmpty(this.getModel().getValue("reporttypeid") != null)){
            QFilter qFilter = new QFilter("id","=", this.getModel().getValue("reporttypeid"));
            DynamicObject bill = QueryServiceHelper.queryOne("fpm_orgreporttype",
                    "name",qFilter.toArray());
            if(bill != null){
                this.getModel().setValue("reporttype",bill.getString("name"));
            }
        }
        getModel().setDataChanged(dataChanged);

    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {

        super.propertyChanged(e);
        String key = e.getProperty().getName();
        // Only the first entry of the change set is read; for the model and reporttype cases this
        // value decides whether dependent fields are cleared.
        Object newValue = e.getChangeSet()[0].getNewValue();
        boolean bisuptrans = (boolean) this.getModel().getValue("istransup");
        boolean bisdowntrans = (boolean) this.getModel().getValue("istransdown");
        BigDecimal dminupamt = (BigDecimal)getModel().getValue("minupamt");
        BigDecimal dmindownamt = (BigDecimal)getModel().getValue("mindownamt");
        //最低上划金额不能小于上划截留额
        switch(key){
            case "minupamt":
            case "transupint":
                // A set flag means this event comes from the reset below; it is cleared and the
                // check skipped once.
                if (repeatFlag) {
                    repeatFlag = false;
                    break;
                }
                String transUpInt = (String) this.getModel().getValue("transupint");
                BigDecimal transUpIntDec = String2DecUtil.string2Dec(transUpInt);
                // Checked only when upward transfer is on and upway is not ISUPQUOTA. Example:
                // minupamt 100 and transupint "500" give 100 < 500, so a tip shows and minupamt is
                // reset to 0. Without the flag, that 0 < 500 would trip the check again.
                if(bisuptrans && !FcaUpWayEnum.ISUPQUOTA.getValue().equals(this.getModel().getValue("upway")) && dminupamt.compareTo(transUpIntDec)<0){
                    repeatFlag = true;
                    this.getView().showTipNotification(new FcaBizConstant().getUpamtatleastminupamt(),2000);
                    this.getModel().setValue("minupamt",0);
                    repeatFlag = false;
                }
                break;

            case "mindownamt":
            case "transdownint":
                if (repeatFlag) {
                    repeatFlag = false;
                    break;
                }
                String transDownInt = (String) this.getModel().getValue("transdownint");
                BigDecimal transDownIntDec = String2DecUtil.string2Dec(transDownInt);
                // The downward check runs only when downward transfer is on and downway equals
                // ISPOLISH; it compares mindownamt with transdownint in the same way as the upward
                // case.
                if(bisdowntrans && FcaDownWayEnum.ISPOLISH.getValue().equals(this.getModel().getValue("downway")) && dmindownamt.compareTo(transDownIntDec)<0){
                    repeatFlag = true;
                    this.getView().showTipNotification(new FcaBizConstant().getDownamtatleastmindownamt(),2000);
                    this.getModel().setValue("mindownamt",0);
                    repeatFlag = false;
                }
                break;

            case "model":
                // Clearing the planning system also clears its id and the report type and subject
                // that depend on it.
                if (EmptyUtil.isEmpty(newValue)) {
                    this.getModel().setValue("modelid",null);
                    this.getModel().setValue("reporttype",null);
                    this.getModel().setValue("subject",null);
                }
                break;

            case "reporttype":
                // Clearing the report type name also clears the stored id, so afterBindData does
                // not restore the old name.
                if (EmptyUtil.isEmpty(newValue)) {
                    this.getModel().setValue("reporttypeid",null);
                }
                break;

        }
    }


    @Override
    public void closedCallBack(ClosedCallBackEvent e) {
        super.closedCallBack(e);
        switch(e.getActionId()){
            case "model":
                if(e.getReturnData() != null) {
                    ListSelectedRowCollection selectedRowCol = (ListSelectedRowCollection) e.getReturnData();
                    if(selectedRowCol == null){
                        return;
                    }
                    // Only the first selected row is used. Picking the same system again keeps the
                    // current report type and subject; a different one stores the new id and name
                    // and resets those dependents.
                    Long selectPk = (Long) selectedRowCol.get(0).getPrimaryKeyValue();
                    // 判断选的是否为之前选的
                    if(!Objects.equals(selectPk, getModel().getValue("modelid"))) {
                        getModel().setValue("modelid", selectPk);
                        QFilter qFilter = new QFilter("id", "=", selectPk);
                        DynamicObject bill = QueryServiceHelper.queryOne("fpm_bodysysmanage",
                                "name", qFilter.toArray());
                        getModel().setValue("model", bill.getString("name"));
                        getModel().setValue("reporttypeid", 0L);
                        getModel().setValue("reporttype", null);
                        getModel().setValue("subject", null);
                    }
                }
                break;

            case "reporttype":
                if(e.getReturnData() != null) {
                    ListSelectedRowCollection selectedRowCol = (ListSelectedRowCollection) e.getReturnData();
                    if(selectedRowCol == null){
                        return;
                    }
                    // Stores the picked report type id and fills the text field with its name
                    // looked up from fpm_orgreporttype.
                    Long selectPk = (Long) selectedRowCol.get(0).getPrimaryKeyValue();
                    getModel().setValue("reporttypeid", selectPk);
                    QFilter qFilter = new QFilter("id", "=", selectPk);
                    DynamicObject bill = QueryServiceHelper.queryOne("fpm_orgreporttype",
                            "name", qFilter.toArray());
                    getModel().setValue("reporttype", bill.getString("name"));
                }
                break;

            case "subject":
                if(e.getReturnData() != null) {
                    ListSelectedRowCollection selectedRowCol = (ListSelectedRowCollection) e.getReturnData();
                    // Rejects the whole selection if any chosen subject has isleaf "0". A tip is
                    // shown and the field is cleared; otherwise all selected keys are written to
                    // subject.
                    QFilter[] filter = new QFilter[]{new QFilter("id", "in", selectedRowCol.getPrimaryKeyValues()), new QFilter("isleaf", "=", "0")};
                    if(QueryServiceHelper.exists("fpm_membersubject", filter)) {
                        this.getView().showTipNotification(ResManager.loadKDString("请选择叶子节点。", "TranStrategyEdit_0",
                                "tmc-fca-formplugin", new Object[0]));
                        this.getModel().setValue("subject",null);
                        break;
                    }
                    this.getModel().setValue("subject", selectedRowCol.getPrimaryKeyValues());
                }
                break;

        }
    }

    /**
     * @description 列表点击方法
     * @param primaryKey 账户组主键
     */
    private void loadListData(Object primaryKey){
        // Writes the group key into acctgroup first; the set-filter listener of the entry list
        // reads it when the list refreshes below.
        BillList acctgroupbilllist = (BillList) this.getControl("acctgroupbilllist");
        this.getModel().setValue("acctgroup",primaryKey);

        //所属银行，账户状态
        DynamicObject accountbankDO = TmcDataServiceHelper.loadSingle(primaryKey, "fca_acctgroup", "accountbank.bank,accountbank.acctstatus");
        // Bank name stays empty when the group's bank has no localized name; the account status is
        // copied as stored.
        String bankname = "";
        if(accountbankDO.getLocaleString("accountbank.bank.name") != null) {
            bankname = accountbankDO.getLocaleString("accountbank.bank.name").getLocaleValue();
        }
        String acctstatus = accountbankDO.getString("accountbank.acctstatus");
        this.getModel().setValue("bank",bankname);
        this.getModel().setValue("acctstatus",acctstatus);
        // Restricts the entry list to the clicked group and to this strategy, then refreshes it so
        // the new filter applies.
        QFilter acctgroupFilter = new QFilter("id", "=", primaryKey);
        Object pkValue = this.getModel().getDataEntity().getPkValue();
        QFilter transtryFilter = new QFilter("entrys.transtrategy", "=", pkValue);
        acctgroupFilter.and(transtryFilter);
        acctgroupbilllist.setFilter(acctgroupFilter);
        acctgroupbilllist.refresh();
    }
    /**
     * Shared by the hyperlink handlers: the target form opens in a new main tab in view status, so
     * it cannot be edited from here.
     */
    private void linkShow(BaseShowParameter showParameter){
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(OperationStatus.VIEW);
        this.getView().showForm(showParameter);
    }
}
