// The jobs of the transfer-strategy form, opened as FormHost opens it and driven by a user's actions.
package kd.tmc.fca.formplugin.transtrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.form.FormView;
import kd.bos.list.BillList;

/**
 * Every test builds new FormView objects, so records, model and pickers start empty, while the
 * data from loadData is shared by every test of the class.
 */
public class TranStrategyEditTest {

    @BeforeClass
    public static void loadData() {
        // Runs the H2 script once for the class on the DB class's single connection, which later
        // queries of every view reuse; the path is relative to the working directory.
        DB.execute("tmc", "runscript from ?", new Object[]{"src/test/resources/data.sql"});
    }

    /**
     * The org must be set before the view is built, because the constructor already runs the
     * plug-in's create and bind events; a null billId opens a new bill, then each action runs in
     * order.
     */
    private static FormView open(long orgId, Long billId, String... actions) throws Exception {
        RequestContext.setOrgId(orgId);
        FormView view = new FormView("fca_transtrategy", billId);
        for (String action : actions) {
            view.act(action);
        }
        return view;
    }

    private static Object value(FormView view, String key) {
        return view.getModel().getValue(key);
    }

    /**
     * Gives the list's rows as text, group then entry key for an entry list: "[71/81, 71/82]" is
     * entries 81 and 82 of group 71.
     */
    private static String rows(FormView view, String list) {
        return ((BillList) view.getControl(list)).getCurrentListAllRowCollection().toString();
    }

    private static void assertShown(FormView view, String... lines) {
        assertTrue(view.getRecords().toString(), view.getRecords().containsAll(Arrays.asList(lines)));
    }

    /**
     * A picker opened with no planning system must give the planning-system tip and show no form
     * at all.
     */
    private static void assertNoModelTip(FormView view) {
        assertShown(view, "tip: 请先选择计划体系。");
        assertTrue(view.getRecords().stream().noneMatch(line -> line.startsWith("show")));
    }

    @Test
    public void newStrategyTakesTheOrgsBaseCurrency() throws Exception {
        // Org 100's data yields base currency 1, while org 200 yields none, so the field stays
        // null.
        FormView view = open(100, null);
        assertEquals(1L, ((DynamicObject) value(view, "currency")).getPkValue());
        assertShown(view, "visible applist false", "collapse fs_baseinfo false");
        assertNull(value(open(200, null), "currency"));
    }

    @Test
    public void savedStrategyShowsTheGroupsThatUseIt() throws Exception {
        FormView view = open(100, 61L);
        assertShown(view, "enable number false", "enable currency false", "collapse fs_baseinfo true",
                "visible applist true", "label count: 共2个母子账户组，共3个子账户。");
        assertEquals("[71, 72]", rows(view, "billlistap"));
        assertEquals("[71/81, 71/82]", rows(view, "acctgroupbilllist"));
        assertEquals("招商银行", value(view, "bank"));
        assertEquals("normal", value(view, "acctstatus"));
        assertEquals("资金计划体系", value(view, "model"));
        assertEquals("月报", value(view, "reporttype"));
        // The constructor clears the changed flag before afterBindData, so this fails if binding
        // changes a field through setValue.
        assertFalse(view.getModel().getDataChanged());
    }

    @Test
    public void strategyThatNoGroupUsesHidesTheApplication() throws Exception {
        FormView view = open(100, 62L);
        assertShown(view, "visible splitcontainerap false", "visible count false");
        assertFalse(view.getRecords().contains("visible applist true"));
    }

    @Test
    public void clickingAGroupRowLoadsItsBankAndEntries() throws Exception {
        // Row 1 is group 72; index 5 lies past the two rows and is expected to bring back group
        // 71's bank and entries.
        FormView view = open(100, 61L, "row billlistap 1");
        assertEquals("工商银行", value(view, "bank"));
        assertEquals("freeze", value(view, "acctstatus"));
        assertEquals("[72/83]", rows(view, "acctgroupbilllist"));
        view.act("row billlistap 5");
        assertEquals("招商银行", value(view, "bank"));
        assertEquals("[71/81, 71/82]", rows(view, "acctgroupbilllist"));
    }

    @Test
    public void groupNumberLinkOpensTheGroup() throws Exception {
        assertShown(open(100, 61L, "link billlistap 1 acctgroupnumber"), "show fca_acctgroup pk 72 VIEW MainNewTabPage");
    }

    @Test
    public void entryLinksOpenTheAccountsOfThatEntry() throws Exception {
        // After loading, entry row 1 is 71/82, whose bank account link opens 902, and row 0,
        // 71/81, opens inner account 951.
        FormView view = open(100, 61L, "link acctgroupbilllist 1 bankacct_number", "link acctgroupbilllist 0 inneracct_number");
        assertShown(view, "show bd_accountbanks pk 902 VIEW MainNewTabPage", "show ifm_inneracct pk 951 VIEW MainNewTabPage");
    }

    @Test
    public void pickingAPlanningSystemResetsItsDependentsUnlessTheSame() throws Exception {
        // Re-picking 31, the system bill 61 already has, keeps report type 41; picking 33 clears
        // report type and subject, and reporttypeid reads 0 because long fields turn null into 0.
        FormView view = open(100, 61L, "click model", "pick 31");
        assertShown(view, "show fpm_bodysysmanage pk null null Modal rows [31, 33]");
        assertEquals(41L, value(view, "reporttypeid"));
        assertEquals("月报", value(view, "reporttype"));
        view.act("click model");
        view.act("pick 33");
        assertEquals(33L, value(view, "modelid"));
        assertEquals("预算体系", value(view, "model"));
        assertEquals(0L, value(view, "reporttypeid"));
        assertNull(value(view, "reporttype"));
        assertNull(value(view, "subject"));
    }

    @Test
    public void reportTypePickerOffersTheSystemsEnabledTypes() throws Exception {
        FormView view = open(100, 61L, "click reporttype", "pick 42");
        assertShown(view, "show fpm_orgreporttype pk null null Modal rows [41, 42]");
        assertEquals(42L, value(view, "reporttypeid"));
        assertEquals("周报", value(view, "reporttype"));
        assertNoModelTip(open(100, null, "click reporttype"));
    }

    @Test
    public void subjectPickerTakesLeavesOfTheSystemOnly() throws Exception {
        // Picking 52 and 53 stores both as bare id objects; a pick that includes 51 gives the leaf
        // tip and leaves subject null instead of keeping 52.
        FormView view = open(100, 61L, "f7 subject", "pick 52 53");
        assertShown(view, "show fpm_membersubject pk null null Modal rows [51, 52, 53]");
        assertEquals("[{id=52}, {id=53}]", String.valueOf(value(view, "subject")));
        view.act("f7 subject");
        view.act("pick 51 52");
        assertShown(view, "tip: 请选择叶子节点。");
        assertNull(value(view, "subject"));
        assertNoModelTip(open(100, null, "f7 subject"));
    }

    @Test
    public void upwardMinimumBelowRetainedIsReset() throws Exception {
        // These four steps give exactly one tip and leave minupamt at zero; later steps add two
        // tips, and under isupquota 100 stays despite transupint 500. Comparing with new
        // BigDecimal("100") holds because both sides parse the same text, so their scales match.
        FormView view = open(100, null, "set istransup true", "set upway bybalance", "set minupamt 100", "set transupint 300");
        assertEquals(1, Collections.frequency(view.getRecords(), "tip: 最低上划金额不能小于上划截留额。"));
        assertEquals(BigDecimal.ZERO, value(view, "minupamt"));
        view.act("set transupint 500");
        view.act("set minupamt 100");
        assertEquals(BigDecimal.ZERO, value(view, "minupamt"));
        view.act("set minupamt 500");
        view.act("set upway isupquota");
        view.act("set minupamt 100");
        assertEquals(3, Collections.frequency(view.getRecords(), "tip: 最低上划金额不能小于上划截留额。"));
        assertEquals(new BigDecimal("100"), value(view, "minupamt"));
    }

    @Test
    public void downwardMinimumIsCheckedForPolishOnly() throws Exception {
        FormView view = open(100, 61L, "set mindownamt 50");
        assertShown(view, "tip: 最低下拨金额不能小于下拨截留额。");
        assertEquals(BigDecimal.ZERO, value(view, "mindownamt"));
        view.act("set transdownint 900");
        view.act("set mindownamt 50");
        assertEquals(BigDecimal.ZERO, value(view, "mindownamt"));
        // Clears the log so isEmpty sees only the byplan steps; mindownamt is zero after the
        // reset, so setting 50 is a real change that reaches the plug-in.
        view.getRecords().clear();
        view.act("set downway byplan");
        view.act("set mindownamt 50");
        assertTrue(view.getRecords().isEmpty());
        assertEquals(new BigDecimal("50"), value(view, "mindownamt"));
    }

    @Test
    public void clearingAPlanningSystemClearsWhatDependsOnIt() throws Exception {
        // A set action with no value stores null; clearing reporttype zeroes reporttypeid while
        // modelid stays 31, and clearing model zeroes modelid and clears subject.
        FormView view = open(100, 61L, "f7 subject", "pick 52", "set reporttype");
        assertEquals(0L, value(view, "reporttypeid"));
        assertEquals(31L, value(view, "modelid"));
        view.act("set model");
        assertEquals(0L, value(view, "modelid"));
        assertNull(value(view, "subject"));
    }
}
