-- Tables of the entities that the transfer-strategy form reads, and one view per entity whose
-- columns are the property paths that the code uses.
create table t_bd_currency (fid bigint primary key, fname varchar);
create table t_bos_org (fid bigint primary key, fbasecurrencyid bigint);
create table t_bd_bebank (fid bigint primary key, fname varchar);
create table t_bd_accountbanks (fid bigint primary key, fbankid bigint, facctstatus varchar);
create table t_fca_transtrategy (fid bigint primary key, fnumber varchar, fcurrencyid bigint,
    fistransup boolean, fupway varchar, fminupamt decimal(23, 2), ftransupint varchar,
    fistransdown boolean, fdownway varchar, fmindownamt decimal(23, 2), ftransdownint varchar,
    fmodelid bigint, freporttypeid bigint);
create table t_fca_acctgroup (fid bigint primary key, fname varchar, fenable char(1), faccountbankid bigint);
create table t_fca_acctgroup_entrys (fentryid bigint primary key, fid bigint, ftranstrategyid bigint,
    fentrybankacctid bigint, finneracctid bigint);
create table t_fpm_bodysysmanage (fid bigint primary key, fname varchar, fenable char(1));
create table t_fpm_applyrereportentry (fentryid bigint primary key, fid bigint, freporttypeid bigint);
create table t_fpm_orgreporttype (fid bigint primary key, fname varchar, fenable char(1));
create table t_fpm_membersubject (fid bigint primary key, fname varchar, fbodysystemid bigint, fisleaf char(1));

create view bd_currency as select fid "id", fname "name" from t_bd_currency;
create view bos_org as select fid "id", fbasecurrencyid "basecurrency" from t_bos_org;
create view fca_transtrategy as select fid "id", fnumber "number", fcurrencyid "currency",
    fistransup "istransup", fupway "upway", fminupamt "minupamt", ftransupint "transupint",
    fistransdown "istransdown", fdownway "downway", fmindownamt "mindownamt", ftransdownint "transdownint",
    fmodelid "modelid", freporttypeid "reporttypeid" from t_fca_transtrategy;
create view fca_acctgroup as select g.fid "id", g.fname "name", g.fenable "enable", e.fentryid "entrys.id",
    e.ftranstrategyid "entrys.transtrategy", a.facctstatus "accountbank.acctstatus", b.fname "accountbank.bank.name"
    from t_fca_acctgroup g left join t_fca_acctgroup_entrys e on e.fid = g.fid
    left join t_bd_accountbanks a on a.fid = g.faccountbankid left join t_bd_bebank b on b.fid = a.fbankid;
create view fpm_bodysysmanage as select s.fid "id", s.fname "name", s.fenable "enable",
    r.freporttypeid "applyrereportentry.rerporttype"
    from t_fpm_bodysysmanage s left join t_fpm_applyrereportentry r on r.fid = s.fid;
create view fpm_orgreporttype as select fid "id", fname "name", fenable "enable" from t_fpm_orgreporttype;
create view fpm_membersubject as select fid "id", fname "name", fbodysystemid "bodysystem", fisleaf "isleaf"
    from t_fpm_membersubject;
