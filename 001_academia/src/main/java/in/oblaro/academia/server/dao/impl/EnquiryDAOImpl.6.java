package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Enquiry data access. Criteria queries serve the dashlet and lookups, and native SQL serves the
 * lead summary reports.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

    /**
     * Counts closed enquiries (status "C") per program, batch and academy location. isSuccess
     * selects either those whose code was used as an application's sale reference or those whose
     * code was not.
     */
    @Override
    public List<Map> getClosedEnquiryByProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria, Boolean isSuccess) {

        // Codes of enquiries that were converted into an application
        DetachedCriteria successEnquiry = DetachedCriteria.forClass(Application.class);
        successEnquiry.add(Restrictions.isNotNull("enquiryStudentDetail"));
        // Applications link back to an enquiry by its code stored in saleRefId, not by id. Only
        // references of type ENQUIRED_EARLIER that also have an enquiry student detail count as
        // conversions.
        successEnquiry.add(Restrictions.eq("saleRefType", ApplicationSaleRefType.ENQUIRED_EARLIER.toString()));

        successEnquiry.setProjection(Projections.property("saleRefId"));

        Criteria enquiryCriteria = getCriteria(Enquiry.class);

        // Left joins keep enquiries that lack student details, program, batch, seat type or user.
        // Those enquiries are grouped under null keys instead of being dropped.
        enquiryCriteria.createAlias("enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        enquiryCriteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

        enquiryCriteria.add(Restrictions.eq("status", "C"));
        if (enquiryCountCriteria != null) {

            // The list of permitted locations applies only when no single dashlet location is
            // chosen. Otherwise the dashlet location narrows the result to one location.
            if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
                enquiryCriteria.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
            }

            // When both the accessible-program list and the requested program list are given, both
            // restrictions apply, so only programs in both lists remain.
            if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
                enquiryCriteria.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
            }

            // between is inclusive at both ends. When only one date is given, the range is open on
            // the other side.
            if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
                enquiryCriteria.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(), enquiryCountCriteria.getEndDate()));
            } else if (enquiryCountCriteria.getStartDate() != null) {
                enquiryCriteria.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
            } else if (enquiryCountCriteria.getEndDate() != null) {
                enquiryCriteria.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
            }

            if (enquiryCountCriteria.getDashletFilterAl() != null) {
                enquiryCriteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
            }
            if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
                enquiryCriteria.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
            }
            if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
                enquiryCriteria.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
            }
            if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
                enquiryCriteria.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
            }
            if (enquiryCountCriteria.getIntakeYearId() != null) {
                enquiryCriteria.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
            }

        }
        if (enquiryCountCriteria.getSourceEnqId() != null) {
            enquiryCriteria.add(Restrictions.eq("enquirySource.id", enquiryCountCriteria.getSourceEnqId()));
        }
        if (enquiryCountCriteria.getProgramGroupId() != null) {
            enquiryCriteria.add(Restrictions.eq("programGroup.id", enquiryCountCriteria.getProgramGroupId()));
        }
        if (enquiryCountCriteria.getProgramCategoryId() != null) {
            enquiryCriteria.add(Restrictions.eq("programCategory.id", enquiryCountCriteria.getProgramCategoryId()));
        }
        if (enquiryCountCriteria.getCreatedUserId() != null) {
            enquiryCriteria.add(Restrictions.eq("user.id", enquiryCountCriteria.getCreatedUserId()));
        }
        if (enquiryCountCriteria.getAcadmyLocationId() != null) {
            enquiryCriteria.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getAcadmyLocationId()));
        }

        enquiryCriteria.add(Restrictions.eq("whetherDeleted", false));
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.academyCode", "acadmyCode");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("academyLocation.id", "acadmyLocationId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("enquirySource.id", "sourceEnqId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programCategory.id", "programCategoryId");
        projections.put("user.id", "createdUserId");

        // The status projection is given a different alias per mode, so callers can tell
        // successful rows from unsuccessful ones.
        if (isSuccess) {
            enquiryCriteria.add(Property.forName("code").in(successEnquiry));
            projections.put("status", "successfullEnquiry");
        } else {
            enquiryCriteria.add(Property.forName("code").notIn(successEnquiry));
            projections.put("status", "unSuccessfullEnquiry");
        }
        ProjectionList projectionList = Projections.projectionList();
        // Status is fixed to "C" by the filter above, so this counts the matching enquiry rows in
        // each program, batch and location group.
        projectionList.add(Projections.count("status"), "countEnquiry");
        projectionList.add(Projections.groupProperty("program.id"), "programId");
        projectionList.add(Projections.groupProperty("batch.id"), "batchId");
        projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");

        DAOUtil.createProjection(enquiryCriteria, projections, projectionList);

        return executeCriteria(enquiryCriteria);
    }

    @Override
    public List<AcademyLocationModel> findAcademyLocation(Long academyId, Long locationId) {
        // createAlias defaults to an inner join, so academy locations without an academy or
        // location are never returned. A null id leaves that side unfiltered, and with both null
        // every academy location is returned.
        Criteria criteria = getCriteria(AcademyLocation.class);
        criteria.createAlias("academy", "academy");
        criteria.createAlias("location", "location");
        if (academyId != null) {
            criteria.add(Restrictions.eq("academy.id", academyId));
        }
        if (locationId != null) {
            criteria.add(Restrictions.eq("location.id", locationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyName", "academyName");
        projections.put("locationName", "locationName");
        projections.put("academyLocationName", "academyLocationName");
        projections.put("academy.id", "academyId");
        projections.put("location.id", "locationId");
        projections.put("id", "academyLocationId");
        projections.put("academyCode", "academyCode");
        projections.put("locationCode", "locationCode");
        // The active status reported is the location's own status, not the academy location's.
        projections.put("location.status", "activeStatus");

        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyLocationModel.class, projectionList);

        return executeCriteria(criteria);
    }

    @Override
    public Long findPbsId(Long programId, Long batchId) {
        Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("seatType", "seatType");
        criteria.add(Restrictions.eq("batch.id", batchId));
        // Only the configuration for seat type id 1 of the given batch is looked up.
        criteria.add(Restrictions.eq("seatType.id", 1l));
        // setMaxResults(1) stops uniqueResult from throwing when several configurations match.
        // With no ordering, which one is returned is up to the database. null is returned when
        // none matches.
        ProgramBatchSeatConfiguration pbsId = (ProgramBatchSeatConfiguration) criteria.setMaxResults(1).uniqueResult();
        if (pbsId != null && pbsId.getId() != null) {
            return pbsId.getId();
        }
        return null;
    }

    @Override
    public List<AcademyLocationModel> findDefaultUserEnquiry(Long academyLocationId, Long enquiryTypeId) {
        Criteria criteria = getCriteria(EnquiryDefaultUser.class);
        // A null enquiry type matches default users of every type, so several rows may come back
        // for one location.
        if (enquiryTypeId != null) {
            criteria.add(Restrictions.eq("enquiryType.id", enquiryTypeId));
        }
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("defaultUser.id", "enqDefaultUser");

        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyLocationModel.class, projectionList);

        return executeCriteria(criteria);
    }

    @Override
    public List<EnquiryMode> findEnquiryMode(String query) {
        Criteria criteria = getCriteria(EnquiryMode.class);

        if (query != null) {
            // This is a case-insensitive substring match. A null query returns all modes, still
            // sorted by value.
            criteria.add(Restrictions.ilike("value", query, MatchMode.ANYWHERE));
        }

        criteria.addOrder(Order.asc("value"));

        return executeCriteria(criteria);
    }

    @Override
    public EnquiryMode findEnquiryModeByValue(String enquiryModeValue) {
        Criteria criteria = getCriteria(EnquiryMode.class);

        criteria.add(Restrictions.eq("value", enquiryModeValue));
        // Only the first exact match is returned, or null when no mode has this value.
        criteria.setMaxResults(1);

        return (EnquiryMode) criteria.uniqueResult();
    }

    @Override
    public NameValueModel findEnquiryByEnquiryCode(String code) {
        Criteria criteria = getCriteria(Enquiry.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (null != code) {
            criteria.add(Restrictions.eq("code", code));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "code");
        criteria.setMaxResults(1);

        DAOUtil.createProjection(criteria, projections);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<LeadSummaryReportModel> leadSummaryReport(Long intakeYearId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {

        StringBuilder sql
                = new StringBuilder("select concat(T12.academyName, '-',    T12.locationName) as brandCampusName,   T15.programName as gradeName, ");
        // Every count uses distinct T1.id because the one-to-many left joins below (addresses,
        // applications, programs, admissions) can repeat one enquiry across several joined rows,
        // and a plain count would add it once per row.
        sql.append("count(distinct T1.id) as totalLead,");
        sql.append("count(distinct (case when T1.status='O' then T1.id         else null         end)) as openLead,");
        sql.append("     count(distinct case             when T1.status='C' then T1.id             else null         end) as closeLead, ");
        sql.append(" count(case     when T1.enqIntermediateStageId=1 then T1.id            else null         end) as qualifiedLead,");
        sql.append("   count(distinct case         when T1.enqIntermediateStageId=2 then T1.id          else null        end) as contactedLead,");
        sql.append("   count(distinct case             when T1.code=T23.saleRefId             and T4.id=T23.enquiryStudentDetailId       and T1.status='C' then T1.id            else null         end) as successfullyCloseLead,");
        sql.append("  count(distinct case      when T23.enquiryStudentDetailId is null    and T1.status='C' then T1.id      else null      end) as unSuccessfullyCloseLead,");
        sql.append("  count(distinct case     when enqClose.closureReasonId=2 then enqClose.id        else null    end) as notInterestedLead,");
        sql.append("    count(distinct case           when enqClose.closureReasonId=3 then T1.id             else null         end) as couldnNotContactLead,");
        // The target is not aggregated. It comes from the manage_target row that matches the
        // group's intake year, program and academy location, or is null when none matches.
        sql.append(" mt.enquiryTarget as targetTotalDatabaseLeads,");
        sql.append("T12.id as academyLocationId,");
        sql.append("T15.id as programId,");
        sql.append("T31.itemCode as intakeYearCode ,");
        sql.append("   count(distinct case  when T1.enqIntermediateStageId=3 then T1.id  else null end) as notContactedLead ");
        sql.append(" from   enquiry T1  ");
        sql.append("LEFT JOIN   enq_intermediate_type T7  ON T7.id = T1.enqIntermediateStageId ");
        sql.append("LEFT JOIN   users T5    ON T5.id = T1.userId  ");
        sql.append("LEFT JOIN  enq_student_details T4   ON T4.enquiryId = T1.id  ");
        sql.append("LEFT JOIN   enq_closure_reason enqClose   on T4.id=enqClose.enqStudentDetailsId   ");
        sql.append("LEFT JOIN enq_priority T10   ON T10.id = T1.enqPriorityId  ");
        sql.append("LEFT JOIN  enquiry_type T3    ON T3.id = T1.enquiryTypeId  ");

        sql.append("LEFT JOIN  users T22    ON T22.id = T1.followUpUser  ");
        sql.append("LEFT JOIN   enquiry_source T21  ON T21.id = T1.enquirySourceId ");
        sql.append("LEFT JOIN   users T29   ON T29.id = T1.assignedToUserId ");
        sql.append("LEFT JOIN  enquiry_student_address T32  ON T32.enqStudentDetailsId = T4.id  ");
        sql.append("LEFT JOIN   admission_enq_details T11     ON T11.enqStudentDetailsId = T4.id ");
        sql.append("LEFT JOIN   application T23     ON T23.enquiryStudentDetailId = T4.id ");
        sql.append("LEFT JOIN   address T33      ON T33.id = T32.addressId  ");
        sql.append("LEFT JOIN   academy_location T12   ON T12.id = T11.academyLocationId ");
        sql.append("LEFT JOIN   programs T15    ON T15.id = T11.programId ");
        sql.append("LEFT JOIN   batches T17    ON T17.id = T11.batchId ");
        sql.append("LEFT JOIN   applicant_person T26   ON T26.id = T23.applicantPersonId  ");
        sql.append("LEFT JOIN    application_program T24      ON T24.applicationId = T23.id  ");
        sql.append("LEFT JOIN    city T34     ON T34.id = T33.cityId  ");

        sql.append("LEFT JOIN    locations T14     ON T14.id = T12.locationId  ");
        sql.append("LEFT JOIN   academies T13    ON T13.id = T12.academyId ");
        sql.append("LEFT JOIN    intake_year T31             ON T31.id = T17.intakeYearId ");
        sql.append("LEFT JOIN    admission T25             ON T25.applicationProgramId = T24.id ");
        sql.append("LEFT JOIN   students T27             ON T27.userId = T25.studentId ");
        sql.append("    LEFT JOIN        prog_batch_seat_config T30             ON T30.id = T25.programBatchSeatConfigId  ");
        sql.append("       LEFT JOIN        persons T28             ON T28.id = T27.personId  ");
        sql.append("       left join  manage_target mt   on T17.intakeYearId=mt.intakeYearId    "
                + "and T15.id=mt.programId  and T12.id=mt.academyLocationId   ");

        // Because these conditions test T11 and T17 in the where clause, enquiries with no
        // admission details or no batch drop out even though those tables are left joined.
        sql.append(" where T11.whetherDeleted = false and T1.whetherDeleted = false and  T17.intakeYearId= " + intakeYearId);
        if (programGroupId != null) {
            sql.append(" and T15.programGroupId= " + programGroupId);
        }
        if (programCategoryId != null) {
            sql.append(" and  T15.programCategoryId= " + programCategoryId);
        }
        // Null and empty strings both count as "no bound". The dates are bound as strings, so
        // their format must be one the database can compare with enquiryDate.
        boolean hasStartDate = startDate != null && !startDate.equals("");
        boolean hasEndDate = endDate != null && !endDate.equals("");
        if (hasStartDate) {
            sql.append(" and T1.enquiryDate >= :startDate");
        }
        if (hasEndDate) {
            sql.append(" and T1.enquiryDate <= :endDate");
        }
        // Builds a comma list from the ids. For example, [4, 7, 9] gives "4,7,9", and the
        // substring drops the trailing comma. An empty list adds no location condition at all.
        if (academyLocationIds.size() > 0) {
            String acadLocIds = "";
            for (Long id : academyLocationIds) {
                acadLocIds = acadLocIds + id + ",";
            }
            acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
            String condition = " and T11.academyLocationId in (" + acadLocIds + ")";
            sql.append(condition);
        }
        // One row per campus name and program. Each row's location id, program id and target come
        // from that group.
        sql.append(" group by brandCampusName,T11.programId ");
        Query query = getSQLQueryObject(sql.toString());
        if (hasStartDate) {
            query.setParameter("startDate", startDate);
        }
        if (hasEndDate) {
            query.setParameter("endDate", endDate);
        }

        // The loop reads columns by position, so it must follow the select list order exactly: 0
        // name, 1 grade, 2 total, 3 open, 4 close, 5 qualified, 6 contacted, 7 successful, 8
        // unsuccessful, 9 not interested, 10 could not contact, 11 target, 12 location id, 13
        // program id, 14 intake year code, 15 not contacted. A column added to the select needs a
        // matching index here.
        List<Object[]> rows = query.list();
        List<LeadSummaryReportModel> data = new ArrayList<>();
        for (Object[] row : rows) {
            LeadSummaryReportModel lead = new LeadSummaryReportModel();
            if (row[0] != null) {
                lead.setBrandCampusName(row[0].toString());
            }
            if (row[1] != null) {
                lead.setGradeName(row[1].toString());
            }
            // Counts go through toString and parseLong, so whichever integer type the driver
            // returns for a count is accepted. A null column leaves the model field at its
            // default.
            if (row[2] != null) {
                lead.setTotalLead(Long.parseLong(row[2].toString()));
            }
            if (row[3] != null) {
                lead.setOpenLead(Long.parseLong(row[3].toString()));
            }
            if (row[4] != null) {
                lead.setCloseLead(Long.parseLong(row[4].toString()));
            }
            if (row[5] != null) {
                lead.setQualifiedLead(Long.parseLong(row[5].toString()));
            }
            if (row[6] != null) {
                lead.setContactedLead(Long.parseLong(row[6].toString()));
            }
            if (row[7] != null) {
                lead.setSuccessfullyCloseLead(Long.parseLong(row[7].toString()));
            }
            if (row[8] != null) {
                lead.setUnSuccessfullyCloseLead(Long.parseLong(row[8].toString()));
            }
            if (row[9] != null) {
                lead.setNotInterestedLead(Long.parseLong(row[9].toString()));
            }
            if (row[10] != null) {
                lead.setCouldnNotContactLead(Long.parseLong(row[10].toString()));
            }
            if (row[11] != null) {
                lead.setTargetTotalDatabaseLeads(Long.parseLong(row[11].toString()));
            }
            if (row[12] != null) {
                lead.setAcademyLocationId(Long.parseLong(row[12].toString()));
            }
            if (row[13] != null) {
                lead.setProgramId(Long.parseLong(row[13].toString()));
            }
            if (row[14] != null) {
                lead.setIntakeYearCode(row[14].toString());
            }
            if (row[15] != null) {
                lead.setNotContactedLead(Long.parseLong(row[15].toString()));
            }

            data.add(lead);
        }

        return data;
    }

    @Override
    public List<LeadSummaryReportModel> previousYearLead(Long currentYearIntakeId, Long programGroupId, Long programCategoryId, String startDate, String endDate, List<Long> academyLocationIds) {
        StringBuilder sql = new StringBuilder("select concat(al.academyName,'-',al.locationName) as brandCampusName,p.programName as gradeName, ");
        // count(*) counts admission detail rows, not distinct enquiries.
        sql.append("count(*) as previousYearLead");
        sql.append(" from  admission_enq_details a ");
        sql.append(" left join enq_student_details s on a.enqStudentDetailsId=s.id ");
        sql.append(" left join academy_location al on a.academyLocationId=al.id ");
        sql.append(" left join programs p on a.programId=p.id ");
        sql.append(" left join enquiry e on s.enquiryId=e.id ");
        // The batch must belong to the same program and be the admission's batch. The where clause
        // on b.intakeYearId then drops rows without such a batch.
        sql.append(" left join batches b on p.id=b.programId  and b.id=a.batchId ");
        // The previous intake year is the one whose itemCode is one less than the current year's.
        // For example, a current itemCode of 12 selects itemCode 11. max(id) picks a single row
        // when several intake years share that code.
        sql.append(" where a.whetherDeleted = false and e.whetherDeleted = false and b.intakeYearId=(select max(id) from intake_year where itemCode=(select itemCode from intake_year where id=" + currentYearIntakeId + ")-1)");
        if (programGroupId != null) {
            sql.append(" and p.programGroupId= " + programGroupId);
        }
        if (programCategoryId != null) {
            sql.append(" and  p.programCategoryId= " + programCategoryId);
        }
        if (academyLocationIds.size() > 0) {
            String acadLocIds = "";
            for (Long id : academyLocationIds) {
                acadLocIds = acadLocIds + id + ",";
            }
            acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
            String condition = " and e.academyLocationId in (" + acadLocIds + ")";
            sql.append(condition);
        }
        // Grouping is by location and program ids, but only the campus and program names are
        // returned, so callers can tell rows apart only by those names.
        sql.append(" group by a.academyLocationId,a.programId ");
        Query query = getSQLQueryObject(sql.toString());

        List<Object[]> rows = query.list();
        List<LeadSummaryReportModel> data = new ArrayList<>();
        // Columns are read by position: 0 campus name, 1 program name, 2 lead count. A null column
        // leaves the field unset.
        for (Object[] row : rows) {
            LeadSummaryReportModel lead = new LeadSummaryReportModel();
            if (row[0] != null) {
                lead.setBrandCampusName(row[0].toString());
            }
            if (row[1] != null) {
                lead.setGradeName(row[1].toString());
            }
            if (row[2] != null) {
                lead.setPreviousYearLead(Long.parseLong(row[2].toString()));
            }

            data.add(lead);
        }
        return data;
    }

}
