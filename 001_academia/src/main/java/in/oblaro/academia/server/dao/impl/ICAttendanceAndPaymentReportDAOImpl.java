/*
 * Reads the attendance-and-payment report views and the users table with native SQL run on the
 * current Hibernate session. Three lookup methods return distinct filter values (months,
 * modules/services, cost centers), each narrowed by the choices made in the earlier filters. Two
 * grid methods return paged report rows from the consolidated or the detailed view, mapped onto
 * one model class. Each method builds its SQL by appending a clause for each supplied filter, then
 * binds parameters under the same tests, then declares scalar types so that aliasToBean can fill
 * bean properties by alias. Multi-value text filters arrive as one string in the list's first
 * element, joined by "__,", and are split before binding.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ICAttendanceAndPaymentReportDAO;
import in.oblaro.academia.server.entity.ICAttendanceAndPaymentReport;
import in.oblaro.academia.server.model.ICAttendanceAndPaymentReportModel;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.hibernate.type.TimestampType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under this name; the generic base is typed to the report
 * entity with a Long key.
 */
@Repository("icAttendanceAndPaymentReportDAO")
public class ICAttendanceAndPaymentReportDAOImpl extends GenericDAOImpl<ICAttendanceAndPaymentReport, Long> implements ICAttendanceAndPaymentReportDAO {
    /**
     * Hands the entity class to the generic base.
     */
    public ICAttendanceAndPaymentReportDAOImpl() {
        super(ICAttendanceAndPaymentReport.class);
    }

    /**
     * Returns the distinct Month values as WSNameValue beans with only the value property set,
     * optionally limited to a user, a report type and a substring of the month text.
     */
    @Override
    public List<WSNameValue> findAllMonths(Long userId, String reportType, String searchQuery) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select distinct \n").append("        this_.Month as value\n").append("    from  \n").append("        ICAttendaceAndPaymentConsolidatedReport this_ \n");
        // The SQL clauses appended here and the parameters bound below are guarded by identical
        // tests, so each placeholder in the query gets exactly one binding; change both together.
        if (userId != null) {
            buffer.append("where this_.User_Table_Id = :userId");
        }
        if(reportType != null && !reportType.isEmpty()) {
            buffer.append(" and this_.`Report Type` = :reportType");
        }
        // A blank or whitespace-only search adds no clause, so it matches like no search at all.
        if(searchQuery !=null && !searchQuery.trim().isEmpty()){
            buffer.append(" and this_.`Month` like  :searchQuery");
        }

        Query query = getCrntSession().createSQLQuery(buffer.toString());
        // aliasToBean sets WSNameValue properties by matching each column alias, so the alias
        // "value" must stay equal to the property name.
        query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        if (userId != null) {
            query.setParameter("userId", userId);
        }
        if (reportType != null && !reportType.isEmpty()) {
            query.setParameter("reportType", reportType);
        }
        if(searchQuery != null && !searchQuery.trim().isEmpty()) {
            // The search is trimmed and wrapped in wildcards for a substring match, e.g. " Jan "
            // is bound as "%Jan%".
            query.setParameter("searchQuery","%" + searchQuery.trim()+"%");
        }

        ((SQLQuery) query)
                .addScalar("value", new StringType());
        // Returns the raw Hibernate list, which holds WSNameValue beans because of the transformer
        // set above.
        return query.list();
    }

    /**
     * Returns the distinct Module/Service values, optionally narrowed by user, report type, the
     * chosen months and a substring search on the module text.
     */
    @Override
    public List<WSNameValue> findAllModulesAndServices(Long userId, String reportType, List<String> month, String searchQuery) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select distinct \n")
                .append("        this_.`Module/Service` as value\n")
                .append("    from  \n")
                .append("        ICAttendaceAndPaymentConsolidatedReport this_ \n");
        if(userId != null){
            buffer.append(" where this_.User_Table_Id = :userId");
        }
        if(reportType != null && !reportType.isEmpty()) {
            buffer.append(" and this_.`Report Type` = :reportType");
        }
        if(month != null && !month.isEmpty()) {
            // setParameterList expands "in (:month)" into one placeholder for each list element.
            buffer.append(" and this_.Month in (:month)");
        }
        if(searchQuery !=null && !searchQuery.trim().isEmpty()){
            buffer.append(" and this_.`Module/Service` like  :searchQuery");
        }

        Query query = getCrntSession().createSQLQuery(buffer.toString());
        query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        if(userId != null) {
            query.setParameter("userId", userId);
        }
        if(reportType != null && !reportType.isEmpty()) {
            query.setParameter("reportType", reportType);
        }
        if(month != null && !month.isEmpty()) {
            // Only the first list element is read; it carries every chosen month joined by "__,",
            // e.g. "Jan__,Feb" becomes ["Jan", "Feb"], and any later elements are ignored.
            List<String> months = Arrays.asList(month.get(0).split("__,"));
            query.setParameterList("month", months);
        }
        if(searchQuery!=null && !searchQuery.trim().isEmpty()) {
            query.setParameter("searchQuery","%" + searchQuery.trim()+"%");
        }
        ((SQLQuery) query).addScalar("value", new StringType());
        return query.list();
    }

    /**
     * Returns the distinct cost centers as pairs: the Academy Location text in value and
     * Academy_Location_Id in id, filtered by user, report type, months, modules/services and a
     * substring of the location name.
     */
    @Override
    public List<WSNameValue> findAllCostCenter(Long userId, String reportType, List<String> month, List<String> moduleAndServices, String searchQuery) {
        StringBuffer buffer = new StringBuffer();
        // distinct applies to the name-and-id pair, so one name paired with two ids yields two
        // entries.
        buffer.append("select distinct \n")
                .append("        this_.`Academy Location` as value,\n")
                .append("        this_.Academy_Location_Id as id\n")
                .append("    from  \n")
                .append("        ICAttendaceAndPaymentConsolidatedReport this_ \n");
        if(userId != null){
            buffer.append(" where this_.User_Table_Id = :userId");
        }
        if(reportType != null && !reportType.isEmpty()) {
            buffer.append(" and this_.`Report Type` = :reportType");
        }
        if(month != null && !month.isEmpty()) {
            buffer.append(" and this_.Month in (:month)");
        }
        if(moduleAndServices != null && !moduleAndServices.isEmpty()) {
            buffer.append(" and this_.`Module/Service` in (:moduleAndServices)");
        }
        if(searchQuery !=null && !searchQuery.trim().isEmpty()){
            buffer.append(" and this_.`Academy Location` like  :searchQuery");
        }

        Query query = getCrntSession().createSQLQuery(buffer.toString());
        query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        if(userId != null) {
            query.setParameter("userId",userId);
        }
        if(reportType != null && !reportType.isEmpty()) {
            query.setParameter("reportType",reportType);
        }
        if(month != null && !month.isEmpty()) {
            List<String> months = Arrays.asList(month.get(0).split("__,"));
            query.setParameterList("month", months);
        }
        if(searchQuery!=null && !searchQuery.trim().isEmpty()) {
            query.setParameter("searchQuery","%" + searchQuery.trim()+"%");
        }
        // Module/service names arrive joined by "__," in the first element like the months, and
        // are split the same way before binding.
        if(moduleAndServices!=null && !moduleAndServices.isEmpty()) {
            List<String> modules = Arrays.asList(moduleAndServices.get(0).split("__,"));
            query.setParameterList("moduleAndServices", modules);
        }

        ((SQLQuery) query).addScalar("value", new StringType());
        ((SQLQuery) query).addScalar("id",new LongType());

        // Each returned bean has both value and id set, id typed as Long by the scalar declaration
        // above.
        return query.list();
    }

    /**
     * Returns rows of the consolidated view mapped onto ICAttendanceAndPaymentReportModel,
     * filtered by user, report type, months, modules/services and cost center ids, one page at a
     * time when paging is requested.
     */
    @Override
    public List<ICAttendanceAndPaymentReportModel> findAllConsolidatedGridData(Long userId, String reportType, List<String> month, List<String> moduleAndServices, List<Long> costCenterId, DataListCriteria dataListCriteria) {
        StringBuffer buffer = new StringBuffer();
        // Every alias must name a property of ICAttendanceAndPaymentReportModel, because
        // aliasToBean fills the model by alias.
        buffer.append("select \n")
                .append("        this_.`Employee Number` as employeeId,\n")
                .append("        this_.`Employee Name` as empFirstName,\n")
                .append("        this_.`Employee Surname` as empSurName,\n")
                .append("        this_.`Name And Surname` as empFullName,\n")
                .append("        this_.`Email Address` as emailAddress,\n")
                .append("        this_.`Input Type` as inputType,\n")
                .append("        this_.`Pay Rate` as payRate,\n")
                .append("        this_.`Month` as month,\n")
                .append("        this_.`Input` as inputValue,\n")
                .append("        this_.`Module/Service` as moduleService,\n")
                .append("        this_.`Total Payment` as totalPayment,\n")
                .append("        this_.`Academy Location` as costCenter,\n")
                .append("        this_.`Component Description` as componentDescription,\n")
                .append("        this_.`Max Daily Hours` as maxDailyHours\n")
                .append("    from  \n")
                .append("        ICAttendaceAndPaymentConsolidatedReport this_ \n")
                .append("    where ");
        if (userId!=null) {
            buffer.append("this_.User_Table_Id = :userId");
        }
        if(reportType != null && !reportType.isEmpty()) {
            buffer.append(" and this_.`Report Type` = :reportType");
        }
        // Besides the list itself, the first element must be non-blank, so a list like [""] or ["
        // "] skips the month filter rather than matching an empty month.
        if(month != null && !month.isEmpty() && month.get(0) != null && !month.get(0).trim().isEmpty()) {
            buffer.append(" and this_.Month in (:month)");
        }
        if(moduleAndServices != null && !moduleAndServices.isEmpty() && moduleAndServices.get(0) != null && !moduleAndServices.get(0).trim().isEmpty()) {
            buffer.append(" and this_.`Module/Service` in (:moduleAndServices)");
        }
        // Cost center ids come as a real list of Longs and are bound directly, with no splitting.
        if(costCenterId != null && !costCenterId.isEmpty()) {
            buffer.append(" and this_.`Academy_Location_Id` in (:costCenterId)");
        }

        Query query = getCrntSession().createSQLQuery(buffer.toString());

        // Scalar types declared below fix each alias's Java type, e.g. payRate and totalPayment as
        // Double, so the model setters receive matching types.
        query.setResultTransformer(Transformers.aliasToBean(ICAttendanceAndPaymentReportModel.class));
        if (userId!=null) {
            query.setParameter("userId", userId);
        }
        if(reportType != null && !reportType.isEmpty()) {
            query.setParameter("reportType", reportType);
        }
        if(month != null && !month.isEmpty() && month.get(0) != null && !month.get(0).trim().isEmpty()) {
            List<String> months = Arrays.asList(month.get(0).split("__,"));
            query.setParameterList("month", months);
        }
        if(moduleAndServices != null && !moduleAndServices.isEmpty() && moduleAndServices.get(0) != null && !moduleAndServices.get(0).trim().isEmpty()) {
            List<String> modules = Arrays.asList(moduleAndServices.get(0).split("__,"));
            query.setParameterList("moduleAndServices", modules);
        }

        if(costCenterId != null && !costCenterId.isEmpty()) {
            query.setParameterList("costCenterId", costCenterId);
        }
        ((SQLQuery) query)
                .addScalar("employeeId", StringType.INSTANCE)
                .addScalar("empFirstName", StringType.INSTANCE)
                .addScalar("empSurName", StringType.INSTANCE)
                .addScalar("empFullName", StringType.INSTANCE)
                .addScalar("emailAddress", StringType.INSTANCE)
                .addScalar("inputType", StringType.INSTANCE)
                .addScalar("payRate", DoubleType.INSTANCE)
                .addScalar("month", StringType.INSTANCE)
                .addScalar("inputValue", StringType.INSTANCE)
                .addScalar("moduleService", StringType.INSTANCE)
                .addScalar("totalPayment", DoubleType.INSTANCE)
                .addScalar("costCenter", StringType.INSTANCE)
                .addScalar("componentDescription",StringType.INSTANCE)
                .addScalar("maxDailyHours", new DoubleType());

        // Paging applies only when both page number and page size are given and the size is not
        // -1, which returns every matching row; page numbers start at 1.
        if(dataListCriteria!= null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getPageNo() != null && !Long.valueOf(-1L).equals(dataListCriteria.getRecordPerPage())) {
            // For example page 3 with 20 rows per page gives firstResult (3 - 1) * 20 = 40 and
            // maxResults 20, i.e. rows 41 to 60.
            int firstResult = (dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue();
            int maxResults = dataListCriteria.getRecordPerPage().intValue();
            query.setFirstResult(firstResult);
            query.setMaxResults(maxResults);
        }

        // Without paging the whole filtered result is returned in one list.
        return query.list();
    }

    /**
     * Same filters and paging as the consolidated grid, but reads the detailed view, which adds
     * date, session start and end, and cap reached to each row.
     */
    @Override
    public List<ICAttendanceAndPaymentReportModel> findAllDetailedGridData(Long userId, String reportType, List<String> month, List<String> moduleAndServices, List<Long> costCenterId, DataListCriteria dataListCriteria
    ) {
        StringBuffer buffer = new StringBuffer();
        // Column names differ from the consolidated view (for example Employee No, Name & Surname,
        // Cost Center), yet they are aliased to the same names so both methods fill the same
        // model.
        buffer.append("select \n")
                .append("        this_.`Employee No` as employeeId,\n") //empID
                .append("        this_.`Employee First Name` as empFirstName,\n") //first name
                .append("        this_.`Employee Surname` as empSurName,\n") //surname
                .append("        this_.`Name & Surname` as empFullName,\n") //full name
                .append("        this_.`Email Address` as emailAddress,\n") //email address
                .append("        this_.`Component Description` as componentDescription,\n") //component description
                .append("        this_.`Input` as inputType,\n") //input type
                .append("        this_.`Month` as month,\n")//month
                .append("        this_.`Date` as date,\n") //date
                .append("        this_.`Session Start` as sessionStart,\n") //session start
                .append("        this_.`Session End` as sessionEnd,\n") //session end
                .append("        this_.`Input Value` as inputValue,\n")  //inputvalue
                .append("        this_.`Pay Rate` as payRate,\n") //pay rate
                .append("        this_.`Module/Service` as moduleService,\n") //module/services/Product
                .append("        this_.`Total Payment` as totalPayment,\n") //total payment
                .append("        this_.`Cost Center` as costCenter,\n") //cost centert
                .append("        this_.`Max Daily Hours` as maxDailyHours,\n") //max daily hours
                .append("        this_.`Cap Reached` as capReached\n") //Cap Reached
                .append("    from  \n")
                .append("        ICAttendaceAndPaymentDetailedReport this_ \n")
                .append("    where ");
        if(userId != null){
            // The detailed view keys the user by User_Primary_Id rather than User_Table_Id.
            buffer.append("this_.User_Primary_Id = :userId");
        }
        if(reportType != null && !reportType.isEmpty()) {
            buffer.append(" and this_.`Report Type` = :reportType");
        }
        if(month != null && !month.isEmpty() && month.get(0) != null && !month.get(0).trim().isEmpty()) {
            buffer.append(" and this_.Month in (:month)");
        }
        if(moduleAndServices != null && !moduleAndServices.isEmpty() && moduleAndServices.get(0) != null && !moduleAndServices.get(0).trim().isEmpty()) {
            buffer.append(" and this_.`Module/Service` in (:moduleAndServices)");
        }
        if(costCenterId != null && !costCenterId.isEmpty()) {
            // Cost center filtering uses the location id column, not the Cost Center text shown in
            // the row.
            buffer.append(" and this_.`Academy_Location_Id` in (:costCenterId)");
        }

        Query query = getCrntSession().createSQLQuery(buffer.toString());

        query.setResultTransformer(Transformers.aliasToBean(ICAttendanceAndPaymentReportModel.class));
        if(userId != null) {
            query.setParameter("userId", userId);
        }
        if(reportType != null && !reportType.isEmpty()) {
            query.setParameter("reportType", reportType);
        }
        if(month != null && !month.isEmpty() && month.get(0) != null && !month.get(0).trim().isEmpty()) {
            List<String> months = Arrays.asList(month.get(0).split("__,"));
            query.setParameterList("month", months);
        }
        if(moduleAndServices != null && !moduleAndServices.isEmpty() && moduleAndServices.get(0) != null && !moduleAndServices.get(0).trim().isEmpty()) {
            List<String> modules = Arrays.asList(moduleAndServices.get(0).split("__,"));
            query.setParameterList("moduleAndServices", modules);
        }

        if(costCenterId != null && !costCenterId.isEmpty()) {
            query.setParameterList("costCenterId", costCenterId);
        }
        ((SQLQuery) query)
                .addScalar("employeeId", new StringType())
                .addScalar("empFirstName", new StringType())
                .addScalar("empSurName", new StringType())
                .addScalar("empFullName", new StringType())
                .addScalar("emailAddress", new StringType())
                .addScalar("inputType", new StringType())
                .addScalar("payRate", new DoubleType())
                .addScalar("month", new StringType())
                .addScalar("inputValue", new StringType())
                .addScalar("moduleService", new StringType())
                .addScalar("totalPayment", new DoubleType())
                .addScalar("costCenter", new StringType())
                .addScalar("componentDescription", new StringType())
                .addScalar("date", new TimestampType())
                .addScalar("sessionStart", new TimestampType())
                .addScalar("sessionEnd", new TimestampType())
                .addScalar("maxDailyHours", new DoubleType())
                .addScalar("capReached", new StringType());

        // Same paging rule as the consolidated grid: 1-based page number, and a page size of -1
        // returns all rows.
        if(dataListCriteria!= null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getPageNo() != null && !Long.valueOf(-1L).equals(dataListCriteria.getRecordPerPage())) {
            int firstResult = (dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue();
            int maxResults = dataListCriteria.getRecordPerPage().intValue();
            query.setFirstResult(firstResult);
            query.setMaxResults(maxResults);
        }

        return query.list();
    }

    /**
     * Reads the shortName of the users row whose id equals userId, returned as the value of a
     * WSNameValue.
     */
    @Override
    public List<WSNameValue> findShortNameByUserId(Long userId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select \n")
                .append("        this_.`shortName` as value\n")
                .append("    from  \n")
                .append("        users this_ \n")
                .append("    where ");
        if(userId != null){
            buffer.append("this_.id = :userId");
        }

        Query query = getCrntSession().createSQLQuery(buffer.toString());

        query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        if(userId != null) {
            query.setParameter("userId",userId);
        }

        ((SQLQuery) query).addScalar("value", new StringType());
        // At most one row is returned; an unknown id gives an empty list.
        query.setMaxResults(1);
        return query.list();
    }

}
