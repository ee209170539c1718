-- Views (and the Quartz backup tables) that native SQL of the DAOs reads and no entity makes, over the tables
-- Hibernate's schema update has just made. Run at each start after seed/organization.sql (seedData in
-- spring/applicationContext.xml); CREATE OR REPLACE / IF NOT EXISTS, so each start is safe.

-- QrtzTriggersDAOImpl: backup copies of the Quartz job, trigger and cron trigger tables
CREATE TABLE IF NOT EXISTS QRTZ_JOB_DETAILS_BACKUP LIKE QRTZ_JOB_DETAILS;
CREATE TABLE IF NOT EXISTS QRTZ_TRIGGERS_BACKUP LIKE QRTZ_TRIGGERS;
CREATE TABLE IF NOT EXISTS QRTZ_CRON_TRIGGERS_BACKUP LIKE QRTZ_CRON_TRIGGERS;

-- ExaminationResultDAOImpl.createTempPNCData: the legacy marks that the procedure pastDataLoader loads
CREATE TABLE IF NOT EXISTS temp_pnc_data (studentCode VARCHAR(255), admissionCode VARCHAR(255),
  studentName VARCHAR(255), programName VARCHAR(255), batchName VARCHAR(255), periodName VARCHAR(255),
  courseCode VARCHAR(255), courseName VARCHAR(255), grade VARCHAR(255), marks VARCHAR(255), status VARCHAR(255),
  whetherSpecialGrade BIT, whetherOptional BIT, courseCredit VARCHAR(255), courseGradeType VARCHAR(255),
  courseMaxMark VARCHAR(255), courseCutOff VARCHAR(255), passFailStatus VARCHAR(255));

-- ApplicantEducationHistoryDAOImpl.findSesScoreByApplicationCode: the socio-economic score of an application, a table
-- the analytics load fills (no entity holds the score)
CREATE TABLE IF NOT EXISTS analytics_residence_selection_choices (`app id` VARCHAR(255), `socio total` VARCHAR(255),
  KEY (`app id`));

-- the procedures InactiveSocialUsers, UpdateUserSocialInactivation, InactivationStatus: the outcome of inactivating
-- a social sign-in id (SommetInactivateUserJob)
CREATE TABLE IF NOT EXISTS user_social_inactivation (socialId VARCHAR(255) NOT NULL PRIMARY KEY, status INT,
  errorMessage TEXT, lastUpdate DATETIME);

-- AcademyLocationProgramCourseDAOImpl: the courses of each program (through its batches' program courses)
CREATE OR REPLACE VIEW program_course_token_data AS
SELECT DISTINCT p.id AS programId, p.academyLocationId AS academyLocationId, pc.courseId AS courseId,
       p.programCode AS programCode, p.programNameToBePrint AS programNameToBePrint
FROM program_courses pc
JOIN batches b ON b.id = pc.programBatchId
JOIN programs p ON p.id = b.programId;

CREATE OR REPLACE VIEW academy_location_program_course_view AS
SELECT DISTINCT p.id AS programId, p.academyLocationId AS academyLocationId, c.courseCode AS courseCode,
       c.id AS courseId, c.courseName AS courseName, c.nameToBePrinted AS courseNameToBePrinted,
       p.programCode AS programCode, p.programNameToBePrint AS programNameToBePrint, p.status AS programStatus
FROM program_courses pc
JOIN batches b ON b.id = pc.programBatchId
JOIN programs p ON p.id = b.programId
JOIN courses c ON c.id = pc.courseId;

-- ManageTargetTertiaryDAOImpl: the application statuses (ApplicationProgramStatus) as a code list
CREATE OR REPLACE VIEW application_program_status AS
SELECT 1 AS id, 'OFFER_LETTER_ACCEPTED' AS codeValue UNION ALL SELECT 2, 'OFFER_LETTER_ISSUED'
UNION ALL SELECT 3, 'OFFER_LETTER_REJECTED' UNION ALL SELECT 4, 'OFFER_LETTER_DUE' UNION ALL SELECT 5, 'ACTIVE'
UNION ALL SELECT 6, 'APPROVED' UNION ALL SELECT 7, 'ADMITTED' UNION ALL SELECT 8, 'ADMITTED_ON_TRIAL'
UNION ALL SELECT 9, 'ADMITTED_ON_PROVISIONAL' UNION ALL SELECT 10, 'REJECTED' UNION ALL SELECT 11, 'WITHDRAWN'
UNION ALL SELECT 12, 'WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER' UNION ALL SELECT 13, 'CLOSED'
UNION ALL SELECT 14, 'PROVISIONAL_OFFER_ISSUED' UNION ALL SELECT 15, 'PROVISIONAL_OFFER_REJECTED'
UNION ALL SELECT 16, 'PROVISIONAL_OFFER_DUE' UNION ALL SELECT 17, 'OFFER_EXPIRED'
UNION ALL SELECT 18, 'PROVISIONAL_OFFER_EXPIRED' UNION ALL SELECT 19, 'ESCALATED'
UNION ALL SELECT 20, 'ESCALATED_OFFER_REVIEWED' UNION ALL SELECT 21, 'WAITING_LIST'
UNION ALL SELECT 22, 'ESCALATION_AFTER_ACCEPTANCE' UNION ALL SELECT 23, 'ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE';

-- FeesGrantHeaderDAOImpl: the active tuition grant's unit amounts of a seat configuration, per period of its batch
CREATE OR REPLACE VIEW tuition_grant_per_unit_amount AS
SELECT fgh.id AS id, fgh.perUnitAmount AS tgPerUnitAmount, fgh.bufferPerUnitAmount AS bufferPerUnitAmount,
       fgh.programBatchSeatConfigId AS programBatchSeatConfigId, pbpc.id AS programBatchPeriodConfigurationId
FROM fees_grant_header fgh
JOIN prog_batch_seat_config psc ON psc.id = fgh.programBatchSeatConfigId
JOIN prog_batch_period_config pbpc ON pbpc.programBatchId = psc.programBatchId
WHERE fgh.activeStatus = 1;

-- SendEmailForMonthlyUsageDaoImpl: logins per day
CREATE OR REPLACE VIEW monthly_login_history_report AS
SELECT DATE(h.loginTime) AS reportDate, COUNT(h.id) AS loginCount
FROM user_login_history h
WHERE h.loginTime IS NOT NULL
GROUP BY DATE(h.loginTime);

-- DataChangeReportDAOImpl: each table's foreign keys (table, its key column, the parent table and its key), but for
-- an audit table's revision column (REV): the DAO joins a child's audit row to its parent's on the revision itself
CREATE OR REPLACE VIEW table_relations AS
SELECT k.TABLE_NAME AS tableName, k.COLUMN_NAME AS tablePrimaryKey, k.REFERENCED_TABLE_NAME AS parentTableName,
       k.REFERENCED_COLUMN_NAME AS parentTablePrimaryKey
FROM information_schema.KEY_COLUMN_USAGE k
WHERE k.TABLE_SCHEMA = DATABASE() AND k.REFERENCED_TABLE_NAME IS NOT NULL AND k.COLUMN_NAME <> 'REV';

-- StudentDAOImpl: credits of the courses a student has passed, per program
CREATE OR REPLACE VIEW analytics_student_prog_achieved_credit_view AS
SELECT a.studentId AS studentId, p.programCode AS programCode, SUM(c.courseCredits) AS courseCredits
FROM student_course_enrollment sce
JOIN admission a ON a.id = sce.admissionId
JOIN programs p ON p.id = a.programId
JOIN course_variants cv ON cv.id = sce.courseVarientId
JOIN courses c ON c.id = cv.courseId
WHERE sce.whetherPassed = 1
GROUP BY a.studentId, p.programCode;

-- StudentDAOImpl: a student's credit-weighted average of the final marks of the courses enrolled
CREATE OR REPLACE VIEW analytics_weightage_average_table AS
SELECT u.code AS `Student ID`,
       CAST(SUM(CAST(sce.marksObtained AS DOUBLE) * c.courseCredits) / NULLIF(SUM(c.courseCredits), 0) AS DOUBLE) AS weighted_avg
FROM student_course_enrollment sce
JOIN admission a ON a.id = sce.admissionId
JOIN users u ON u.id = a.studentId
JOIN course_variants cv ON cv.id = sce.courseVarientId
JOIN courses c ON c.id = cv.courseId
WHERE sce.marksObtained REGEXP '^[0-9]+(\\.[0-9]+)?$'
GROUP BY u.code;

-- ExaminationResultHistoryDAOImpl: one row per mark entry (examination result history) with who entered it
CREATE OR REPLACE VIEW mark_entry_report AS
SELECT erh.id AS examResultHistoryId, erh.lastUpdatedBy AS userId, ug.userGroupName AS userGroupName,
       mu.status AS userStatus, mu.code AS userCode, mu.whetherInternal AS userType, mu.printName AS userName,
       mu.firstName AS firstName, mu.middleName AS middleName, mu.lastName AS lastName,
       a.academyLocationId AS academyLocationId, al.academyName AS academyLocationName,
       a.id AS admissionId, a.code AS admissionCode, su.code AS studentCode, su.printName AS studentName,
       st.personId AS personId, a.programBatchSeatConfigId AS seatConfigId, a.studentId AS studentUserId,
       p.id AS programId, p.programName AS programName, b.id AS batchId, b.batchName AS batchName,
       pbpc.id AS periodId, pbpc.programPeriodName AS periodName, s.id AS sectionId, s.sectionCode AS sectionName,
       c.id AS courseId, c.courseName AS courseName, cv.courseVariantCode AS courseVariantName,
       ep.id AS evaluationPlanId, ep.evaluationPlanNumber AS planName, et.evaluationType AS typeName,
       est.evaluationSubType AS subTypeName, sh.sequenceName AS methodName, esd.detailSequenceNumber AS eventName,
       erh.finalMarks AS finalMarks, COALESCE(erh.markEntryDate, erh.lastUpdate) AS markEntryTime
FROM examination_result_history erh
JOIN users mu ON mu.id = erh.lastUpdatedBy
LEFT JOIN user_groups ug ON ug.id = mu.userGroupId
JOIN admission a ON a.id = erh.admissionId
LEFT JOIN academy_location al ON al.id = a.academyLocationId
LEFT JOIN students st ON st.userId = a.studentId
LEFT JOIN users su ON su.id = a.studentId
LEFT JOIN programs p ON p.id = a.programId
LEFT JOIN batches b ON b.id = a.batchId
LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = erh.periodId
LEFT JOIN sections s ON s.id = erh.sectionId
LEFT JOIN course_variants cv ON cv.id = erh.courseVariantId
LEFT JOIN courses c ON c.id = cv.courseId
LEFT JOIN eval_seq_detail esd ON esd.id = erh.evaluationDetailSequenceId
LEFT JOIN evaluation_sequence es ON es.id = esd.evalSequenceId
LEFT JOIN sequence_header sh ON sh.id = es.evalSequenceId
LEFT JOIN evaluation_plan_level_two l2 ON l2.id = es.evalPlanLevelTwoId
LEFT JOIN evaluation_sub_type est ON est.id = l2.evaluationSubTypeId
LEFT JOIN evaluation_plan_level_one l1 ON l1.id = l2.evalPlanLevelOneId
LEFT JOIN evaluation_type et ON et.id = l1.evaluationTypeId
LEFT JOIN evaluation_plan ep ON ep.id = l1.evaluationPlanId;

-- SyllabusplusExamSchedulingInfoDAOImpl: the sections (activities) of each course (module) per academic term
CREATE OR REPLACE VIEW syllabusplus_module_and_activity_numbers AS
SELECT s.id AS id, COALESCE(s.alternateName, s.sectionCode) AS nameOfActivity, c.courseCode AS hostKeyOfModuleOfSection,
       cv.courseVariantCode AS hostKeyOfActivityType, s.sectionCode AS hostKeyOfSection,
       CONCAT(c.courseCode, '_', s.sectionCode) AS hostKeyOfActivity, s.maxCapacity AS sizeOfLocations,
       atm.itemCode AS academicTerm
FROM sections s
JOIN course_variants cv ON cv.id = s.courseVariantId
JOIN courses c ON c.id = cv.courseId
LEFT JOIN academic_term atm ON atm.id = s.academicTermId;

-- ICAttendanceAndPaymentReportDAOImpl: the sessions faculty held (student_program_attendance) and what they earn for
-- them by their pay rate for the course (program_course_faculty_fee, whose fee type is the report type), each row
-- once for every user of the session's academy location (User_Primary_Id / User_Table_Id: who may see it)
CREATE OR REPLACE VIEW ICAttendaceAndPaymentDetailedReport AS
SELECT fu.code AS `Employee No`, fu.firstName AS `Employee First Name`, fu.lastName AS `Employee Surname`,
       fu.printName AS `Name & Surname`, fu.emailId AS `Email Address`, s.sectionCode AS `Component Description`,
       'Hours' AS `Input`, DATE_FORMAT(spa.dateOfAttendance, '%M %Y') AS `Month`, spa.dateOfAttendance AS `Date`,
       spa.fromTime AS `Session Start`, spa.toTime AS `Session End`,
       CAST(ROUND(TIMESTAMPDIFF(MINUTE, spa.fromTime, spa.toTime) / 60, 2) AS CHAR) AS `Input Value`,
       f.feeAmount AS `Pay Rate`, c.courseName AS `Module/Service`,
       ROUND(TIMESTAMPDIFF(MINUTE, spa.fromTime, spa.toTime) / 60 * f.feeAmount, 2) AS `Total Payment`,
       al.academyName AS `Cost Center`, NULL AS `Max Daily Hours`, NULL AS `Cap Reached`, f.feeType AS `Report Type`,
       ual.userId AS User_Primary_Id, spa.academyLocationId AS Academy_Location_Id
FROM student_program_attendance spa
JOIN users fu ON fu.id = spa.facultyId
JOIN sections s ON s.id = spa.sectionId
JOIN course_variants cv ON cv.id = s.courseVariantId
JOIN courses c ON c.id = cv.courseId
JOIN program_course_faculty_fee f ON f.userId = spa.facultyId AND f.courseId = c.id
     AND (f.batchId IS NULL OR f.batchId = spa.batchId)
JOIN academy_location al ON al.id = spa.academyLocationId
JOIN user_academy_locations ual ON ual.academyLocationId = spa.academyLocationId;

CREATE OR REPLACE VIEW ICAttendaceAndPaymentConsolidatedReport AS
SELECT d.`Employee No` AS `Employee Number`, d.`Employee First Name` AS `Employee Name`,
       d.`Employee Surname` AS `Employee Surname`, d.`Name & Surname` AS `Name And Surname`,
       d.`Email Address` AS `Email Address`, d.`Input` AS `Input Type`, d.`Pay Rate` AS `Pay Rate`, d.`Month` AS `Month`,
       CAST(SUM(d.`Input Value`) AS CHAR) AS `Input`, d.`Module/Service` AS `Module/Service`,
       SUM(d.`Total Payment`) AS `Total Payment`, d.`Cost Center` AS `Academy Location`,
       d.`Component Description` AS `Component Description`, NULL AS `Max Daily Hours`, d.`Report Type` AS `Report Type`,
       d.User_Primary_Id AS User_Table_Id, d.Academy_Location_Id AS Academy_Location_Id
FROM ICAttendaceAndPaymentDetailedReport d
GROUP BY d.User_Primary_Id, d.`Employee No`, d.`Month`, d.`Module/Service`, d.`Component Description`, d.`Pay Rate`,
         d.`Report Type`, d.Academy_Location_Id;
