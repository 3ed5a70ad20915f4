-- Test data: two orgs (one without a base currency), a strategy that groups use (61) and one
-- that none uses (62), planning systems, report types and subjects.
insert into t_bd_currency values (1, '人民币');
insert into t_bos_org values (100, 1), (200, null);
insert into t_bd_bebank values (11, '招商银行'), (12, '工商银行');
insert into t_bd_accountbanks values (21, 11, 'normal'), (22, 12, 'freeze');
insert into t_fca_transtrategy values
    (61, 'TS-001', 1, true, 'bybalance', 500, '100', true, 'ispolish', 500, '100', 31, 41),
    (62, 'TS-002', 1, false, null, 0, null, false, null, 0, null, 0, 0);
insert into t_fca_acctgroup values (71, '华东资金池', '1', 21), (72, '华南资金池', '1', 22), (73, '停用资金池', '0', 21);
insert into t_fca_acctgroup_entrys values (81, 71, 61, 901, 951), (82, 71, 61, 902, 952), (83, 72, 61, 903, 953),
    (84, 72, 63, 904, 954), (85, 73, 61, 905, 955);
insert into t_fpm_bodysysmanage values (31, '资金计划体系', '1'), (32, '旧体系', '0'), (33, '预算体系', '1');
insert into t_fpm_applyrereportentry values (1, 31, 41), (2, 31, 42), (3, 31, 43), (4, 33, 44);
insert into t_fpm_orgreporttype values (41, '月报', '1'), (42, '周报', '1'), (43, '旬报', '0'), (44, '年报', '1');
insert into t_fpm_membersubject values (51, '资金流入', 31, '0'), (52, '经营收入', 31, '1'), (53, '投资收入', 31, '1'),
    (54, '筹资收入', 33, '1');
