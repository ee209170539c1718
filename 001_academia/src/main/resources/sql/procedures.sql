-- Stored procedures that native SQL of the DAOs calls ({CALL name(...)}), written from their callers: the
-- parameters they pass, the columns (aliases, indices, entity columns) they read and the tables that hold that
-- data. Run at each start after Hibernate's schema update and sql/views.sql (seedData in
-- spring/applicationContext.xml); each statement ends with a line "$$"; CREATE OR REPLACE, so each start is safe.

-- ---------------------------------------------------------------------------------------------------------
-- Examination
-- ---------------------------------------------------------------------------------------------------------

-- ExaminationResultDAOImpl / ExaminationResultExtendedDAOImpl.findAllStudentForCalculationFromSP: the results not
-- yet calculated, one row per admission, period, course variant and section, columns in the order
-- ExaminationUtil.resultConversion reads them
CREATE OR REPLACE PROCEDURE exam_result_declaration_job()
BEGIN
  SELECT er.id, er.evaluationDetailSequenceId, er.courseVariantId, er.sectionId, a.id, a.code, su.code,
         ep.id, ep.evaluationPlanNumber, ep.evaluationPlanType, ep.markingMethod, ep.isLongDistance, s.sectionCode,
         pbpc.id, pbpc.programPeriodName, b.id, b.batchName, p.id, p.programName, cv.courseVariantCode, c.id,
         c.courseCode, c.courseName, c.courseCredits, ep.roundingMode, ep.roundingCount, ep.whetherDroolApplicable,
         ep.resultCalculationStatus, ep.whetherConsiderAbsentAsFail, ep.considerOpenForMarkEntry, dr.id, dr.droolCode,
         al.terminology, l1.id, l2.id, es.id, esd.id, esd.weightage, esd.whetherATKTRequired,
         esd.whetherDetailSeqEquivalent, pbcp.courseGradeType, esd.whetherDetentionApplicable, er.calculationPriority
  FROM examination_result er
  JOIN admission a ON a.id = er.admissionId AND a.activeStatus = 1
  JOIN users su ON su.id = a.studentId
  JOIN prog_batch_period_config pbpc ON pbpc.id = er.periodId
  JOIN batches b ON b.id = pbpc.programBatchId
  JOIN programs p ON p.id = b.programId
  JOIN course_variants cv ON cv.id = er.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  JOIN sections s ON s.id = er.sectionId
  LEFT JOIN academy_location al ON al.id = a.academyLocationId
  LEFT JOIN evaluation_plan ep ON ep.id = s.evaluationPlanId
  LEFT JOIN drool_rules dr ON dr.id = ep.droolId
  LEFT JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  LEFT JOIN evaluation_sequence es ON es.id = esd.evalSequenceId
  LEFT JOIN evaluation_plan_level_two l2 ON l2.id = es.evalPlanLevelTwoId
  LEFT JOIN evaluation_plan_level_one l1 ON l1.id = l2.evalPlanLevelOneId
  LEFT JOIN program_batch_course_param pbcp ON pbcp.progBatchPeriodConfigId = er.periodId
       AND pbcp.courseVarientId = er.courseVariantId AND pbcp.sectionId = er.sectionId
  WHERE er.calculationDone = 0 OR er.calculationDone IS NULL
  GROUP BY er.admissionId, er.periodId, er.courseVariantId, er.sectionId;
END
$$

-- ExaminationResultDAOImpl.updateAcademicResultForJob / updateOtherResultForJob: the results of an admission's
-- period, section (and course variant, when given) are calculated
CREATE OR REPLACE PROCEDURE updateCalculationStatus(IN p_admissionId BIGINT, IN p_periodId BIGINT,
    IN p_courseVariantId BIGINT, IN p_sectionId BIGINT, IN p_lastUpdate DATETIME)
BEGIN
  UPDATE examination_result SET calculationDone = 1, lastUpdate = p_lastUpdate
  WHERE admissionId = p_admissionId AND periodId = p_periodId AND sectionId = p_sectionId
    AND (p_courseVariantId IS NULL OR courseVariantId = p_courseVariantId);
END
$$

-- StudentCourseEnrollmentDAOImpl.updateResultInEnrollmentForJob / ...ForParentCourseExamJob: the calculated result
-- on the student's course enrollment (a null value leaves that column as it is)
CREATE OR REPLACE PROCEDURE updateCalculationStudentCourseEnrollment(IN p_admissionId BIGINT, IN p_periodId BIGINT,
    IN p_courseVariantId BIGINT, IN p_sectionId BIGINT, IN p_whetherPassed BIT, IN p_whetherFailed BIT,
    IN p_obtainedMarks VARCHAR(255), IN p_parentCourseObtainedMarkGrade VARCHAR(255),
    IN p_whetherPassedInParentCourse BIT)
BEGIN
  UPDATE student_course_enrollment
  SET whetherPassed = COALESCE(p_whetherPassed, whetherPassed), whetherFailed = COALESCE(p_whetherFailed, whetherFailed),
      marksObtained = COALESCE(p_obtainedMarks, marksObtained),
      parentCourseObtainedMarkGrade = COALESCE(p_parentCourseObtainedMarkGrade, parentCourseObtainedMarkGrade),
      whetherPassedInParentCourse = COALESCE(p_whetherPassedInParentCourse, whetherPassedInParentCourse),
      lastUpdate = NOW()
  WHERE admissionId = p_admissionId AND programBatchPeriodConfigId = p_periodId AND courseVarientId = p_courseVariantId
    AND (p_sectionId IS NULL OR sectionId = p_sectionId);
END
$$

-- ExamDetentionCriteriaDAOImpl.updateSubTypeLevelDetain (DetainStudentJob): a student whose marks in an event that
-- counts for detention stay below the event's minimum is detained in the other events of that sub-type level
CREATE OR REPLACE PROCEDURE assessmentBasedDetention()
BEGIN
  UPDATE examination_result er
  JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  JOIN evaluation_sequence es ON es.id = esd.evalSequenceId
  JOIN (SELECT fr.admissionId, fr.courseVariantId, fd.subTypeLevelEvelDetentionId AS levelTwoId
        FROM examination_result fr
        JOIN eval_seq_detail fd ON fd.id = fr.evaluationDetailSequenceId
        WHERE fd.evaluationBasedDetention = 1 AND fd.subTypeLevelEvelDetentionId IS NOT NULL
          AND fr.finalMarks IS NOT NULL AND fr.finalMarks < fd.minMarks
        GROUP BY fr.admissionId, fr.courseVariantId, fd.subTypeLevelEvelDetentionId) f
    ON f.admissionId = er.admissionId AND f.courseVariantId = er.courseVariantId AND f.levelTwoId = es.evalPlanLevelTwoId
  SET er.examResultStatus = 'DETAIN', er.lastUpdate = NOW()
  WHERE er.examResultStatus IS NULL OR er.examResultStatus <> 'DETAIN';
END
$$

-- ExaminationResultDAOImpl.updatePastDataLoader: the legacy marks loaded into temp_pnc_data (createTempPNCData) go
-- onto the student's course enrollments of the courses they name, for the event's results also onto those
CREATE OR REPLACE PROCEDURE pastDataLoader(IN p_roomId BIGINT, IN p_facultyId BIGINT, IN p_eventId BIGINT)
BEGIN
  UPDATE student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  JOIN temp_pnc_data t ON t.admissionCode = a.code AND t.courseCode = c.courseCode
  SET sce.marksObtained = COALESCE(t.marks, t.grade), sce.whetherPassed = (UPPER(t.passFailStatus) = 'PASS'),
      sce.whetherFailed = (UPPER(t.passFailStatus) = 'FAIL'), sce.whetherCompleted = 1, sce.lastUpdate = NOW();
  UPDATE examination_result er
  JOIN admission a ON a.id = er.admissionId
  JOIN course_variants cv ON cv.id = er.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  JOIN temp_pnc_data t ON t.admissionCode = a.code AND t.courseCode = c.courseCode
  SET er.finalMarks = CASE WHEN t.marks REGEXP '^[0-9]+(\\.[0-9]+)?$' THEN t.marks END, er.finalGrade = t.grade,
      er.examResultStatus = t.status, er.lastUpdate = NOW()
  WHERE er.evaluationDetailSequenceId = p_eventId;
END
$$

-- EvaluationStudentRemarkDAOImpl.getAverageOfMarkAndGradeOfStudent: the average final marks of a course variant's
-- results in the events under an evaluation plan level one, level two, or evaluation sequence (method)
CREATE OR REPLACE PROCEDURE getEvaluationLevelOneAvg(IN p_levelOneId BIGINT, IN p_courseVariantId BIGINT)
BEGIN
  SELECT ROUND(AVG(er.finalMarks), 2) AS average
  FROM examination_result er
  JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  JOIN evaluation_sequence es ON es.id = esd.evalSequenceId
  JOIN evaluation_plan_level_two l2 ON l2.id = es.evalPlanLevelTwoId
  WHERE l2.evalPlanLevelOneId = p_levelOneId AND er.courseVariantId = p_courseVariantId;
END
$$

CREATE OR REPLACE PROCEDURE getEvaluationLevelTwoAvg(IN p_levelTwoId BIGINT, IN p_courseVariantId BIGINT)
BEGIN
  SELECT ROUND(AVG(er.finalMarks), 2) AS average
  FROM examination_result er
  JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  JOIN evaluation_sequence es ON es.id = esd.evalSequenceId
  WHERE es.evalPlanLevelTwoId = p_levelTwoId AND er.courseVariantId = p_courseVariantId;
END
$$

CREATE OR REPLACE PROCEDURE getEvaluationLevelThreeAvg(IN p_sequenceId BIGINT, IN p_courseVariantId BIGINT)
BEGIN
  SELECT ROUND(AVG(er.finalMarks), 2) AS average
  FROM examination_result er
  JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  WHERE esd.evalSequenceId = p_sequenceId AND er.courseVariantId = p_courseVariantId;
END
$$

-- GroupDateBatchCenterDAOImpl.findEventCoveredByEvaluationGroupId: the events an evaluation group's schedule covers
-- (columns of the entity EventCoveredDataModel), a page of them when limit and offset are given
CREATE OR REPLACE PROCEDURE event_covered_data(IN p_groupId BIGINT, IN p_limit BIGINT, IN p_offset BIGINT)
BEGIN
  SET p_limit = COALESCE(p_limit, 9223372036854775807), p_offset = COALESCE(p_offset, 0);
  SELECT gdbc.id AS id, atm.itemCode AS academicTerm, b.id AS batchId, b.batchName AS batchName,
         ec.centerName AS centerName, ec.centerType AS centerType, c.courseCode AS courseCode, c.id AS courseId,
         cv.id AS courseVariantId, cv.courseVariantCode AS courseVariantName,
         esd.detailSequenceNumber AS detailSequenceNumber, esd.detailSequenceDesc AS dynamicEventName,
         esd.id AS evalDetailSeqId, eg.id AS evaluationGroupId, sd.id AS evaluationGroupScheduleDateId,
         ep.evaluationPlanNumber AS evaluationPlanNumber, ep.id AS evaluationPlanNumberId,
         ep.evaluationPlanType AS evaluationPlanType, ec.id AS examCenterId, eg.examdateTill AS examdateTillDate,
         gsb.id AS groupScheduleBatchId, eg.isAutoExamSchedule AS isAutoExamSchedule,
         eg.hallTicketGenerationRequired AS isHallTicketPublish, pbpc.id AS periodId,
         pbpc.programPeriodName AS periodName, sd.scheduleDate AS plannedDate, gb.batchName AS programBatchName,
         p.id AS programId, p.programName AS programName, s.id AS sectionId, s.sectionCode AS sectionName,
         gsb.timeFrom AS timeFrom, gsb.timeTo AS timeTo, (gsb.timeFrom IS NOT NULL) AS whetherDateTimeApplicable
  FROM group_date_batch_center gdbc
  JOIN eval_group_center egc ON egc.id = gdbc.evalGroupSchCenterId
  JOIN evaluation_group eg ON eg.id = egc.evaluationGroupId
  LEFT JOIN eval_group_sch_date sd ON sd.id = gdbc.evalGroupSchDateId
  LEFT JOIN group_schedule_batch gsb ON gsb.id = gdbc.evalGroupSchBatchId
  LEFT JOIN exam_center ec ON ec.id = egc.centerId
  LEFT JOIN course_variants cv ON cv.id = egc.courseVariantId
  LEFT JOIN courses c ON c.id = cv.courseId
  LEFT JOIN sections s ON s.id = egc.sectionId
  LEFT JOIN evaluation_plan ep ON ep.id = s.evaluationPlanId
  LEFT JOIN eval_seq_detail esd ON esd.id = egc.evalSequenceDetailId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = egc.periodId
  LEFT JOIN batches gb ON gb.id = pbpc.programBatchId
  LEFT JOIN batches b ON b.id = eg.batchId
  LEFT JOIN programs p ON p.id = eg.programId
  LEFT JOIN academic_term atm ON atm.id = eg.academicTermId
  WHERE eg.id = p_groupId
  ORDER BY sd.scheduleDate, gsb.timeFrom, gdbc.id
  LIMIT p_offset, p_limit;
END
$$

-- FlagDAOImpl.findAllFlagsForFlagJob: the active flags and their business rules (entity CalculateScoreForFlagsModel)
CREATE OR REPLACE PROCEDURE flag_data_for_job()
BEGIN
  SELECT f.id AS id, br.approvalStatus AS approvalStatus, f.approveStatus AS approveStatus,
         br.codeValue AS businessRuleCode, br.id AS businessRuleId, br.businessRuleStatus AS businessRuleStatus,
         f.flagCode AS flagCode, f.flagStatus AS flagStatus, f.isInitiated AS isInitiated,
         f.scheduleType AS scheduleType, f.scheduleValue AS scheduleValue, f.whetherSchedule AS whetherSchedule
  FROM flag f
  JOIN business_rule br ON br.id = f.businessRuleId
  WHERE f.flagStatus = 1 AND (f.startDate IS NULL OR f.startDate <= NOW()) AND (f.endDate IS NULL OR f.endDate >= CURDATE());
END
$$

-- EvaluationGroupHallTicketDAOImpl.getStudentMyDocumentsDashlet: a student's published hall tickets and marksheets
-- (entity StudentMyDocumentsView), a page of them when firstResult and maxResult are given
CREATE OR REPLACE PROCEDURE student_publish_data(IN p_studentId BIGINT, IN p_firstResult INT, IN p_maxResult INT)
BEGIN
  SET p_firstResult = COALESCE(p_firstResult, 0), p_maxResult = COALESCE(p_maxResult, 2147483647);
  SELECT * FROM (
    SELECT ht.id AS id, ht.lastUpdate AS lastUpdate, ht.lastUpdatedBy AS lastUpdatedBy,
           ht.hallTicketNumber AS documentName, ht.hallTicketPath AS documentPath,
           CAST(NULL AS CHAR) AS marksheetPublishDate, ht.lastUpdate AS publishDate, ht.reportType AS reportType, a.studentId AS studentId
    FROM eval_group_hall_ticket ht JOIN admission a ON a.id = ht.admissionId
    WHERE a.studentId = p_studentId AND ht.isPublishHallTicket = 1
    UNION ALL
    SELECT -md.id, md.lastUpdate, md.lastUpdatedBy, mj.jobName, md.marksheetPath,
           DATE_FORMAT(md.lastUpdate, '%Y-%m-%d'), md.lastUpdate, 'MARKSHEET', a.studentId
    FROM marksheet_job_details md
    JOIN admission a ON a.id = md.admissionId
    LEFT JOIN marksheet_job_sub_level sl ON sl.id = md.marksheetJobSubLevelId
    LEFT JOIN marksheet_job mj ON mj.id = sl.marksheetJobId
    WHERE a.studentId = p_studentId AND md.isPublishMarksheet = 1) d
  ORDER BY publishDate DESC
  LIMIT p_firstResult, p_maxResult;
END
$$

-- ExaminationResultHistoryDAOImpl.getNoOfMarkEntryExaminationReportByFaculty: the mark entries (view mark_entry_report)
-- of the given users (ids separated by commas) at the given academy locations (entity NoOfMarkEntryExamReportFacultyModel)
CREATE OR REPLACE PROCEDURE Mark_Entry_Detail(IN p_userIds TEXT, IN p_academyLocationIds TEXT, IN p_limit BIGINT,
    IN p_offset BIGINT)
BEGIN
  SET p_limit = COALESCE(p_limit, 9223372036854775807), p_offset = COALESCE(p_offset, 0);
  SELECT m.examResultHistoryId AS id, m.admissionCode, m.admissionId, m.batchName, m.courseName, m.courseVariantName,
         m.eventName, m.examResultHistoryId, m.finalMarks, m.firstName, m.lastName, m.methodName, m.middleName,
         m.periodName, m.personId, m.planName, m.programName, m.seatConfigId, m.sectionName, m.studentCode,
         m.studentName, m.studentUserId, m.subTypeName, m.typeName, m.userGroupName, m.userId, m.userStatus
  FROM mark_entry_report m
  WHERE (p_userIds IS NULL OR p_userIds = '' OR FIND_IN_SET(m.userId, p_userIds))
    AND (p_academyLocationIds IS NULL OR p_academyLocationIds = '' OR FIND_IN_SET(m.academyLocationId, p_academyLocationIds))
  ORDER BY m.markEntryTime DESC
  LIMIT p_offset, p_limit;
END
$$

-- EvaluationTypeProgramDAOImpl.deleteRecordsWithDependency: deletes the evaluation type programs (ids separated by
-- commas) and the rows that hang on them; answers 1
CREATE OR REPLACE PROCEDURE SP_DELETE_EVALUATION_TYPE_PROGRAM(IN p_ids TEXT)
BEGIN
  DELETE FROM course_variant_event_mapping WHERE FIND_IN_SET(evaluationTypeProgramId, p_ids);
  DELETE FROM course_variant_method_mapping WHERE FIND_IN_SET(evaluationTypeProgramId, p_ids);
  DELETE FROM course_variant_subtype_mapping WHERE FIND_IN_SET(evaluationTypeProgramId, p_ids);
  DELETE FROM course_variant_type_mapping WHERE FIND_IN_SET(evaluationTypeProgramId, p_ids);
  DELETE FROM examiner_feedback WHERE FIND_IN_SET(evalTypeId, p_ids);
  DELETE FROM evaluation_type_program WHERE FIND_IN_SET(id, p_ids);
  SELECT 1 AS result;
END
$$

-- StudentCourseEnrollmentDAOImpl.cbsSectionTransferInExam: the admissions (ids separated by commas) move, for the
-- course's results of the enrollment period, from one section to the other
CREATE OR REPLACE PROCEDURE sectionTransferCBSForExam(IN p_courseId BIGINT, IN p_fromSectionId BIGINT,
    IN p_toSectionId BIGINT, IN p_admissionIds TEXT, IN p_enrollmentPeriodId BIGINT)
BEGIN
  UPDATE examination_result er
  JOIN course_variants cv ON cv.id = er.courseVariantId
  SET er.sectionId = p_toSectionId, er.fromTransferSectionId = p_fromSectionId, er.lastUpdate = NOW()
  WHERE cv.courseId = p_courseId AND er.sectionId = p_fromSectionId AND FIND_IN_SET(er.admissionId, p_admissionIds)
    AND (p_enrollmentPeriodId IS NULL OR er.periodId = p_enrollmentPeriodId);
END
$$

-- ---------------------------------------------------------------------------------------------------------
-- Students, applications, social sign-in, WhatsApp
-- ---------------------------------------------------------------------------------------------------------

-- delete_student / delete_bulk_application_optimized: deletes the rows of a table (ids separated by commas, in the
-- key column given) and, first, the rows of the tables whose foreign keys point at them
CREATE OR REPLACE PROCEDURE academia_delete_with_dependents(IN p_table VARCHAR(64), IN p_key VARCHAR(64), IN p_ids TEXT)
BEGIN
  DECLARE done INT DEFAULT 0;
  DECLARE t VARCHAR(64);
  DECLARE c VARCHAR(64);
  DECLARE cur CURSOR FOR SELECT k.TABLE_NAME, k.COLUMN_NAME FROM information_schema.KEY_COLUMN_USAGE k
    WHERE k.TABLE_SCHEMA = DATABASE() AND k.REFERENCED_TABLE_NAME = p_table AND k.COLUMN_NAME <> 'lastUpdatedBy';
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET done = 1;
  SET @academia_ids = p_ids;
  IF p_ids IS NOT NULL AND p_ids <> '' THEN
    OPEN cur;
    rows_loop: LOOP
      FETCH cur INTO t, c;
      IF done THEN LEAVE rows_loop; END IF;
      SET @academia_sql = CONCAT('DELETE FROM `', t, '` WHERE FIND_IN_SET(`', c, '`, ?)');
      PREPARE stmt FROM @academia_sql;
      EXECUTE stmt USING @academia_ids;
      DEALLOCATE PREPARE stmt;
    END LOOP;
    CLOSE cur;
    SET @academia_sql = CONCAT('DELETE FROM `', p_table, '` WHERE FIND_IN_SET(`', p_key, '`, ?)');
    PREPARE stmt FROM @academia_sql;
    EXECUTE stmt USING @academia_ids;
    DEALLOCATE PREPARE stmt;
  END IF;
END
$$

-- StudentDAOImpl.deleteStudents: deletes the students (user ids separated by commas), their admissions and the
-- rows that hang on them (StudentServiceImpl has archived them in delete_student first)
CREATE OR REPLACE PROCEDURE delete_student(IN p_studentIds TEXT)
BEGIN
  DECLARE v_admissionIds TEXT;
  SELECT GROUP_CONCAT(id) INTO v_admissionIds FROM admission WHERE FIND_IN_SET(studentId, p_studentIds);
  SET FOREIGN_KEY_CHECKS = 0;
  CALL academia_delete_with_dependents('admission', 'id', v_admissionIds);
  CALL academia_delete_with_dependents('students', 'userId', p_studentIds);
  CALL academia_delete_with_dependents('users', 'id', p_studentIds);
  SET FOREIGN_KEY_CHECKS = 1;
END
$$

-- ApplicationDAOImpl.deleteApplication: deletes the applications (ids separated by commas) and the rows that hang on them
CREATE OR REPLACE PROCEDURE delete_bulk_application_optimized(IN p_applicationIds TEXT)
BEGIN
  DECLARE v_programIds TEXT;
  SELECT GROUP_CONCAT(id) INTO v_programIds FROM application_program WHERE FIND_IN_SET(applicationId, p_applicationIds);
  SET FOREIGN_KEY_CHECKS = 0;
  CALL academia_delete_with_dependents('application_program', 'id', v_programIds);
  CALL academia_delete_with_dependents('application', 'id', p_applicationIds);
  SET FOREIGN_KEY_CHECKS = 1;
END
$$

-- UserSocialDetailDAOImpl: the social sign-in ids of users (users_social) and the outcome of inactivating them
-- (user_social_inactivation, sql/views.sql) that SommetInactivateUserJob records and the login checks
CREATE OR REPLACE PROCEDURE InactiveSocialUsers()
BEGIN
  SELECT us.socialId AS socialId
  FROM users_social us
  JOIN users u ON u.id = us.userId
  LEFT JOIN user_social_inactivation i ON i.socialId = us.socialId AND i.status = 1
  WHERE u.status = 0 AND i.socialId IS NULL;
END
$$

CREATE OR REPLACE PROCEDURE UpdateUserSocialInactivation(IN p_socialId VARCHAR(255), IN p_status INT,
    IN p_errorMessage TEXT)
BEGIN
  INSERT INTO user_social_inactivation (socialId, status, errorMessage, lastUpdate)
  VALUES (p_socialId, p_status, p_errorMessage, NOW())
  ON DUPLICATE KEY UPDATE status = p_status, errorMessage = p_errorMessage, lastUpdate = NOW();
END
$$

CREATE OR REPLACE PROCEDURE InactivationStatus(IN p_socialId VARCHAR(255))
BEGIN
  SELECT i.status FROM user_social_inactivation i WHERE i.socialId = p_socialId;
END
$$

CREATE OR REPLACE PROCEDURE GetSocialIdByUserId(IN p_userId BIGINT)
BEGIN
  SELECT us.socialId FROM users_social us WHERE us.userId = p_userId AND us.socialId IS NOT NULL;
END
$$

-- UserDAOImpl.findUserSocialTokenByCode: the social sign-in tokens of a user, by user code
CREATE OR REPLACE PROCEDURE getUserSocialTokenData(IN p_userCode VARCHAR(255))
BEGIN
  SELECT us.userAccessToken AS userAccessToken, us.tokenExpiry AS tokenExpiry
  FROM users_social us JOIN users u ON u.id = us.userId
  WHERE u.code = p_userCode
  ORDER BY us.tokenExpiry DESC;
END
$$

-- UserAcademyLocationDAOImpl.getAcademyLocationCodeByUserCode: the code of a user's primary academy location
CREATE OR REPLACE PROCEDURE GetAcademyLocationCodeByUserCode(IN p_userCode VARCHAR(255))
BEGIN
  SELECT al.academyCode
  FROM users u
  JOIN user_academy_locations ual ON ual.userId = u.id
  JOIN academy_location al ON al.id = ual.academyLocationId
  WHERE u.code = p_userCode
  ORDER BY ual.whetherPrimary DESC, ual.id
  LIMIT 1;
END
$$

-- StudentDAOImpl.findStudnetDetailForWhatsappMessage (SendWhatsappMessageJob): students whose birthday is today,
-- as academyLocationId#mobile#first name#last name#academy location name, the last three the template's parameters
-- (WhatsappMessageServiceImpl.sendBirthDayMessage)
CREATE OR REPLACE PROCEDURE student_birthday_proc()
BEGIN
  SELECT a.academyLocationId, CONCAT(COALESCE(pe.mobileCountryCode, ''), pe.mobileNumber), COALESCE(pe.firstName, ''),
         COALESCE(pe.lastName, ''), CONCAT_WS('-', al.academyName, al.locationName)
  FROM admission a
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN academy_location al ON al.id = a.academyLocationId
  WHERE a.activeStatus = 1 AND pe.mobileNumber IS NOT NULL
    AND MONTH(pe.birthDate) = MONTH(CURDATE()) AND DAYOFMONTH(pe.birthDate) = DAYOFMONTH(CURDATE());
END
$$

-- StudentCourseEnrollmentDAOImpl.findCourseRegistrationReminderForWhatsapp: students in a period whose course
-- selection is open and who have enrolled in no course of it, as +mobile#name#period#selection end date
CREATE OR REPLACE PROCEDURE student_course_registration_reminder_whatsapp()
BEGIN
  SELECT CONCAT('+', COALESCE(pe.mobileCountryCode, ''), pe.mobileNumber), pe.printName, pbpc.programPeriodName,
         DATE_FORMAT(pbpc.studentCourseSelectionEndDate, '%d-%m-%Y')
  FROM admission a
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN prog_batch_period_config pbpc ON pbpc.id = a.programBatchPeriodConfigId
  WHERE a.activeStatus = 1 AND pe.mobileNumber IS NOT NULL
    AND CURDATE() BETWEEN DATE(pbpc.studentCourseSelectionStartDate) AND DATE(pbpc.studentCourseSelectionEndDate)
    AND NOT EXISTS (SELECT 1 FROM student_course_enrollment sce
                    WHERE sce.admissionId = a.id AND sce.programBatchPeriodConfigId = pbpc.id);
END
$$

-- StudentProgramAttendanceDetailDAOImpl.findStudentAttendanceDetailsWeeklyWise: for the students (ids separated by
-- commas), the last seven days' attendance per admission's academy location as
-- academyLocationId#+mobile#name#sessions#present#absent#percent present (rounded), the last five the template's
-- parameters (WhatsappMessageServiceImpl.sendDayWiseAttendanceSummary; no column NULL: the DAO drops a NULL one)
CREATE OR REPLACE PROCEDURE student_attendance_day_wise_weekly_summary(IN p_studentIds TEXT)
BEGIN
  SELECT a.academyLocationId, CONCAT('+', COALESCE(pe.mobileCountryCode, ''), pe.mobileNumber),
         COALESCE(pe.printName, CONCAT_WS(' ', pe.firstName, pe.lastName)), COUNT(d.id),
         COALESCE(SUM(UPPER(d.attendanceStatus) IN ('PRESENT', 'P')), 0),
         COALESCE(SUM(UPPER(d.attendanceStatus) IN ('ABSENT', 'A')), 0),
         ROUND(100 * COALESCE(SUM(UPPER(d.attendanceStatus) IN ('PRESENT', 'P')), 0) / COUNT(d.id))
  FROM student_program_attendance_details d
  JOIN student_program_attendance spa ON spa.id = d.attendanceId
  JOIN admission a ON a.id = d.admissionId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  WHERE FIND_IN_SET(a.studentId, p_studentIds) AND spa.dateOfAttendance >= CURDATE() - INTERVAL 7 DAY
  GROUP BY a.studentId, a.academyLocationId, pe.mobileCountryCode, pe.mobileNumber, pe.printName, pe.firstName, pe.lastName;
END
$$

-- ---------------------------------------------------------------------------------------------------------
-- Learning platforms: Canvas, Blackboard, Moodle, D2L
-- ---------------------------------------------------------------------------------------------------------

-- CourseDAOImpl.fatchCourseToBePushCanvas: courses of each academy location changed since the job's last run or not
-- yet in Canvas (entity WSCanvasCourseModel)
CREATE OR REPLACE PROCEDURE fatchCourseToBePushInCanvas(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT c.id AS id, ccm.canvasCourseId AS canvasCourseId, c.courseCode AS courseCode, c.courseName AS courseName,
         c.courseShortDescription AS courseShortDescription, cal.academyLocationId AS locationId
  FROM course_academy_location cal
  JOIN courses c ON c.id = cal.courseId
  LEFT JOIN canvas_course_mapping ccm ON ccm.academiaCourseId = c.id AND ccm.academyLocationId = cal.academyLocationId
  WHERE ccm.id IS NULL OR p_jobLastRunTimestamp IS NULL OR c.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- UserDAOImpl.fatchUsersActiveInactiveCanvas: Canvas users whose Academia status differs from their Canvas one
-- (entity WSCanvasUserActiveInactiveModel)
CREATE OR REPLACE PROCEDURE fatchActiveInactiveUsersCanvas()
BEGIN
  SELECT cum.id AS id, cum.academiaUserId AS academiaUserId, cum.canvasUserId AS canvasUserId,
         cum.academyLocationId AS locationId, IF(u.status = 1, 'ACTIVE', 'INACTIVE') AS userEvent
  FROM canvas_user_mapping cum
  JOIN users u ON u.id = cum.academiaUserId
  WHERE COALESCE(cum.isActive, 0) <> COALESCE(u.status, 0);
END
$$

-- UserDAOImpl.fatchUsersToBePushCanvas: students of an active admission not yet in Canvas at its location, or changed
-- since the job's last run (entity WSCanvasUserModel); the ST client takes the same rows
CREATE OR REPLACE PROCEDURE fatchStudentToBePushInCanvas(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT DISTINCT u.id AS userId, cum.canvasUserId AS canvasUserId, u.emailId AS email, a.academyLocationId AS locationId,
         u.shortName AS shortName, u.code AS userCode, CONCAT_WS(' ', u.firstName, u.lastName) AS userName
  FROM students st
  JOIN users u ON u.id = st.userId
  JOIN admission a ON a.studentId = st.userId AND a.activeStatus = 1
  LEFT JOIN canvas_user_mapping cum ON cum.academiaUserId = u.id AND cum.academyLocationId = a.academyLocationId
  WHERE cum.id IS NULL OR p_jobLastRunTimestamp IS NULL OR u.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- UserDAOImpl.fatchUsersToBePushCanvas: faculty at their academy locations not yet in Canvas there, or changed since
-- the job's last run (entity WSCanvasUserModel)
CREATE OR REPLACE PROCEDURE fatchFacultyToBePushInCanvas(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT DISTINCT u.id AS userId, cum.canvasUserId AS canvasUserId, u.emailId AS email, ual.academyLocationId AS locationId,
         u.shortName AS shortName, u.code AS userCode, CONCAT_WS(' ', u.firstName, u.lastName) AS userName
  FROM staffs sf
  JOIN users u ON u.id = sf.userId
  JOIN user_academy_locations ual ON ual.userId = u.id
  LEFT JOIN canvas_user_mapping cum ON cum.academiaUserId = u.id AND cum.academyLocationId = ual.academyLocationId
  WHERE sf.whetherFaculty = 1
    AND (cum.id IS NULL OR p_jobLastRunTimestamp IS NULL OR u.lastUpdate >= p_jobLastRunTimestamp);
END
$$

CREATE OR REPLACE PROCEDURE fatchStudentToBePushInCanvasST(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  CALL fatchStudentToBePushInCanvas(p_jobLastRunTimestamp);
END
$$

CREATE OR REPLACE PROCEDURE fatchFacultyToBePushInCanvasST(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  CALL fatchFacultyToBePushInCanvas(p_jobLastRunTimestamp);
END
$$

-- CourseVariantDAOImpl.fatchCourseSectionToBePushCanvas (ST client): course variants of courses in Canvas at their
-- location, not yet a Canvas section or changed since the job's last run (entity WSCanvasCourseSectionModel)
CREATE OR REPLACE PROCEDURE fatchCourseSecToBePushInCanvasST(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT cv.id AS id, cv.courseVariantCode AS courseVariantCode, cv.courseId AS courseId, cv.academyLocationId AS locationId,
         ccm.canvasCourseId AS canvasCourseId, ccsm.canvasCourseSectionId AS canvasCourseSectionId,
         CAST(NULL AS CHAR) AS programPeriodStart, CAST(NULL AS CHAR) AS programPeriodEnd, ccm.id AS canvasCourseMappingId
  FROM course_variants cv
  JOIN canvas_course_mapping ccm ON ccm.academiaCourseId = cv.courseId AND ccm.academyLocationId = cv.academyLocationId
  LEFT JOIN canvas_course_section_mapping ccsm ON ccsm.academiaCourseVariantId = cv.id
  WHERE ccsm.id IS NULL OR p_jobLastRunTimestamp IS NULL OR cv.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- CourseVariantDAOImpl.fatchCourseSectionToBePushCanvas (client Northwind College): course variants of courses in
-- Canvas at their location, not yet a Canvas section or changed since the job's last run, with the dates of the
-- program period they are offered in (program_batch_course_param) as the section's start and end (entity
-- WSCanvasCourseSectionModel)
CREATE OR REPLACE PROCEDURE fatchCourseSecToBePushInCanvas(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT cv.id AS id, cv.courseVariantCode AS courseVariantCode, cv.courseId AS courseId, cv.academyLocationId AS locationId,
         ccm.canvasCourseId AS canvasCourseId, ccsm.canvasCourseSectionId AS canvasCourseSectionId,
         (SELECT DATE_FORMAT(MIN(pbpc.programPeriodStart), '%Y-%m-%d') FROM program_batch_course_param pbcp
            JOIN prog_batch_period_config pbpc ON pbpc.id = pbcp.progBatchPeriodConfigId
           WHERE pbcp.courseVarientId = cv.id) AS programPeriodStart,
         (SELECT DATE_FORMAT(MAX(pbpc.programPeriodEnd), '%Y-%m-%d') FROM program_batch_course_param pbcp
            JOIN prog_batch_period_config pbpc ON pbpc.id = pbcp.progBatchPeriodConfigId
           WHERE pbcp.courseVarientId = cv.id) AS programPeriodEnd,
         ccm.id AS canvasCourseMappingId
  FROM course_variants cv
  JOIN canvas_course_mapping ccm ON ccm.academiaCourseId = cv.courseId AND ccm.academyLocationId = cv.academyLocationId
  LEFT JOIN canvas_course_section_mapping ccsm ON ccsm.academiaCourseVariantId = cv.id
  WHERE ccsm.id IS NULL OR p_jobLastRunTimestamp IS NULL OR cv.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- CourseVariantDAOImpl.findAllCourseVariantsForBlackBoard: course variants changed since the job's last run or not yet
-- in Blackboard (entity WSBlackBoardCourseModel)
CREATE OR REPLACE PROCEDURE fatchCourseToBePushInBB(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT cv.id AS id, cv.courseVariantCode AS courseVariantCode, c.courseName AS courseName,
         bcm.blackboardCourseId AS blackboardCourseId
  FROM course_variants cv
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN blackboard_course_mapping bcm ON bcm.academiaCourseVariantId = cv.id
  WHERE bcm.id IS NULL OR p_jobLastRunTimestamp IS NULL OR cv.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- UserDAOImpl.fatchUsersToBePushInBB: students with an active admission not yet in Blackboard (entity
-- WSBlackBoardUserModel)
CREATE OR REPLACE PROCEDURE fatchUsersToBePushInBB()
BEGIN
  SELECT u.id AS id, u.code AS userCode, pe.firstName AS given, pe.middleName AS middle, pe.lastName AS family,
         pe.gender AS gender, pe.birthDate AS birthDate, COALESCE(pe.emailId, u.emailId) AS email, 'STUDENT' AS role
  FROM students st
  JOIN users u ON u.id = st.userId
  JOIN persons pe ON pe.id = st.personId
  WHERE u.status = 1 AND EXISTS (SELECT 1 FROM admission a WHERE a.studentId = u.id AND a.activeStatus = 1)
    AND NOT EXISTS (SELECT 1 FROM blackboard_user_mapping bum WHERE bum.academiaUserId = u.id);
END
$$

-- UserDAOImpl.fatchUsersToBePushInBB: active faculty not yet in Blackboard (entity WSBlackBoardUserModel)
CREATE OR REPLACE PROCEDURE fatchFacultyToBePushInBB()
BEGIN
  SELECT u.id AS id, u.code AS userCode, pe.firstName AS given, pe.middleName AS middle, pe.lastName AS family,
         pe.gender AS gender, pe.birthDate AS birthDate, COALESCE(pe.emailId, u.emailId) AS email, 'FACULTY' AS role
  FROM staffs sf
  JOIN users u ON u.id = sf.userId
  JOIN persons pe ON pe.id = sf.personId
  WHERE u.status = 1 AND sf.whetherFaculty = 1
    AND NOT EXISTS (SELECT 1 FROM blackboard_user_mapping bum WHERE bum.academiaUserId = u.id);
END
$$

-- ProgramBatchCourseFacultyDAOImpl.findFacultiesForBB: faculty of course variants in Blackboard not yet members of
-- the Blackboard course (entity WSBlackBoardCourseFacultyMappingModel)
CREATE OR REPLACE PROCEDURE fatchCourseFacultyMappingbb()
BEGIN
  SELECT pbcf.id AS id, pbcf.facultyId AS facultyId, pbcp.courseVarientId AS courseVariantsId,
         bum.blackboardUserId AS blackboardUserId, bcm.blackboardCourseId AS blackboardCourseId
  FROM prog_batch_course_faculty pbcf
  JOIN program_batch_course_param pbcp ON pbcp.id = pbcf.progBatchCourseParamId
  JOIN blackboard_course_mapping bcm ON bcm.academiaCourseVariantId = pbcp.courseVarientId
  JOIN blackboard_user_mapping bum ON bum.academiaUserId = pbcf.facultyId
  LEFT JOIN blackboard_user_course_membership_mapping m ON m.academiaCourseVariantId = pbcp.courseVarientId
       AND m.academiaUserId = pbcf.facultyId
  WHERE m.id IS NULL;
END
$$

-- StudentCourseEnrollmentDAOImpl.getStudentEnrolledInCourseVariantBB: students enrolled in course variants in
-- Blackboard, not yet members of the Blackboard course (entity WSBlackBoardCourseStudentMappingModel)
CREATE OR REPLACE PROCEDURE fatchCourseStMappingbb()
BEGIN
  SELECT sce.id AS id, a.studentId AS studentId, u.code AS studentCode, a.id AS admissionId, a.code AS admissionCode,
         sce.programBatchPeriodConfigId AS periodId, sce.courseVarientId AS courseVariantsId,
         bum.blackboardUserId AS blackboardUserId, bcm.blackboardCourseId AS blackboardCourseId
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId AND a.activeStatus = 1
  JOIN users u ON u.id = a.studentId
  JOIN blackboard_course_mapping bcm ON bcm.academiaCourseVariantId = sce.courseVarientId
  JOIN blackboard_user_mapping bum ON bum.academiaUserId = a.studentId
  LEFT JOIN blackboard_user_course_membership_mapping m ON m.academiaCourseVariantId = sce.courseVarientId
       AND m.academiaUserId = a.studentId
  WHERE m.id IS NULL AND COALESCE(sce.whetherUnEnroll, 0) = 0;
END
$$

-- UserDAOImpl.fatchHoldUsersInBB: Blackboard users with a hold applied in Academia and not yet in Blackboard
-- ("NewHold"), or held in Blackboard whose holds are all removed ("OldHold")
CREATE OR REPLACE PROCEDURE fatchHoldUsersInBB()
BEGIN
  SELECT bum.id AS blackboardPId, bum.blackboardUserId AS blackboardId, bum.academiaUserId AS academiaUserId,
         IF(h.studentId IS NOT NULL, 'NewHold', 'OldHold') AS hold, u.code AS studentCode
  FROM blackboard_user_mapping bum
  JOIN users u ON u.id = bum.academiaUserId
  LEFT JOIN (SELECT DISTINCT studentId FROM student_apply_hold_category WHERE COALESCE(isRemoval, 0) = 0) h
       ON h.studentId = bum.academiaUserId
  WHERE (h.studentId IS NOT NULL AND (bum.holdApplyDate IS NULL OR bum.holdRemovalDate IS NOT NULL))
     OR (h.studentId IS NULL AND bum.holdApplyDate IS NOT NULL AND bum.holdRemovalDate IS NULL);
END
$$

-- BlackboardUserMappingDAOImpl.findInActiveUsers: Blackboard users made inactive in Academia since the given time
CREATE OR REPLACE PROCEDURE fatchInActiveUsersToBB(IN p_lastupdate DATETIME)
BEGIN
  SELECT bum.id AS bbTableid, bum.blackboardUserId AS bbUserId, bum.academiaUserId AS academiaUserId,
         bum.externalId AS externalId, bum.lastUpdatedBy AS lastUpdatedBy
  FROM blackboard_user_mapping bum
  JOIN users u ON u.id = bum.academiaUserId
  WHERE u.status = 0 AND COALESCE(bum.isActive, 1) = 1 AND (p_lastupdate IS NULL OR u.lastUpdate >= p_lastupdate);
END
$$

-- ImportBlackboardMarksGradesDAOImpl.getImportBlackboardMarksGradesDetails: examination results of students in
-- Blackboard courses, with the Blackboard course and user ids (ImportBlackboardMarksGradesDTO)
CREATE OR REPLACE PROCEDURE importBlackboardMarksGrades()
BEGIN
  SELECT er.id, er.isCarryforward, er.studentRemarkSubmitted, er.whetherExamAttended, er.whetherMalpracticeReported,
         er.whetherPublish, er.whetherResultApproved, er.whetherRevaluation, er.whetherShowInMarksheet,
         er.whetherSpecialGrade, er.nonDetentionApplicableDate, er.publishDate, er.effectiveMarks, er.finalMarks,
         er.graceMarksGiven, er.gradePoints, er.netMarksGiven, er.penultyMarksGiven, er.similarityIndex,
         er.totalMarksGiven, er.calculationPriority, er.courseRank, er.sectionRank, er.applicationNumber,
         er.applicationStatus, er.centerStatus, er.documentStatus, er.evaluationGroupStatus, er.examinorRemark,
         er.examResultStatus, er.examUniqueCode, er.feesStatus, er.finalDescription, er.finalGrade, er.hallticket,
         er.malPracticeAction, er.nonDetentionRemark, er.questionPaperCode, er.reasonForNonDetention,
         er.revaluerRemark, er.reviewerRemark, er.roomAllocationStatus, er.status, er.studentRemark,
         er.reasonForNonApproval, er.admissionId, er.courseVariantId, er.evaluationGroupId,
         er.evaluationDetailSequenceId, er.logisticId, er.malpracticeTypeId, er.periodId, er.questionPaperId,
         er.fromTransferSectionId, er.sectionId, er.malPracticeReportedBy, er.nonDetentionApprovedBy,
         er.resultApproverId, er.resultPublishBy,
         bcm.blackboardCourseId AS blackboardCourseId, bum.blackboardUserId AS blackboardUserId,
         esd.detailSequenceNumber AS eventName, esd.evalInMarksOrGrade AS evalInMarksOrGrade, esd.maxMarks AS maxMarks,
         esd.minMarks AS minMarks, esd.weightage AS weightage, esd.roundingCount AS roundingCount,
         esd.roundingMode AS roundingMode, c.courseMarksGrades AS courseMarksGrades, c.courseGradeType AS courseGradeType
  FROM examination_result er
  JOIN admission a ON a.id = er.admissionId
  JOIN course_variants cv ON cv.id = er.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  JOIN blackboard_course_mapping bcm ON bcm.academiaCourseVariantId = er.courseVariantId
  JOIN blackboard_user_mapping bum ON bum.academiaUserId = a.studentId
  WHERE COALESCE(er.whetherPublish, 0) = 0;
END
$$

-- CourseVariantDAOImpl.findProgramBatchPeriodCoursesVariant: an academy location's program, batch, period, course and
-- course variant (section) hierarchy changed since the given time, with their Moodle ids (moodle_transaction_info)
CREATE OR REPLACE PROCEDURE getProgBatchPeriodCourseForMoodle(IN p_academyLocationId BIGINT, IN p_lastUpdate DATETIME)
BEGIN
  SELECT p.academyLocationId AS academy_location_id, p.id AS prog_id, p.programCode AS prog_code,
         p.programName AS prog_name, p.lastUpdate AS prog_lastupdate, mp.moodleId AS prog_moodleid,
         mp.parentMoodleId AS prog_parent_moodleid, mp.moodlePath AS prog_moodle_path,
         b.id AS batch_id, b.batchName AS batch_name, b.lastUpdate AS batch_lastupdate, mb.moodleId AS batch_moodleid,
         mb.parentMoodleId AS batch_parent_moodleid, mb.moodlePath AS batch_moodle_path,
         pbpc.id AS period_id, pbpc.programPeriodName AS period_name, pbpc.lastUpdate AS period_lastupdate,
         mpe.moodleId AS period_moodleid, mpe.parentMoodleId AS period_parent_moodleid, mpe.moodlePath AS period_moodle_path,
         c.id AS course_id, c.courseCode AS course_code, c.courseName AS course_name, c.lastUpdate AS course_lastupdate,
         mc.moodleId AS course_moodleid, mc.parentMoodleId AS course_parent_moodleid, mc.moodlePath AS course_moodle_path,
         cv.id AS course_variant_id, s.id AS section_id, cv.courseVariantCode AS course_variant_name,
         cv.lastUpdate AS course_variant_lastupdate, mcv.moodleId AS course_variant_moodleid,
         mcv.parentMoodleId AS course_variant_parent_moodleid, mcv.moodlePath AS course_var_moodle_path
  FROM program_batch_course_param pbcp
  JOIN batches b ON b.id = pbcp.programBatchId
  JOIN programs p ON p.id = b.programId
  JOIN prog_batch_period_config pbpc ON pbpc.id = pbcp.progBatchPeriodConfigId
  JOIN courses c ON c.id = pbcp.courseId
  JOIN course_variants cv ON cv.id = pbcp.courseVarientId
  LEFT JOIN sections s ON s.id = pbcp.sectionId
  LEFT JOIN moodle_transaction_info mp ON mp.academiaId = p.id AND mp.moodleTransactionType = 'PROGRAM'
  LEFT JOIN moodle_transaction_info mb ON mb.academiaId = b.id AND mb.moodleTransactionType = 'BATCH'
  LEFT JOIN moodle_transaction_info mpe ON mpe.academiaId = pbpc.id AND mpe.moodleTransactionType = 'PERIOD'
  LEFT JOIN moodle_transaction_info mc ON mc.academiaId = c.id AND mc.moodleTransactionType = 'COURSE'
  LEFT JOIN moodle_transaction_info mcv ON mcv.academiaId = cv.id AND mcv.moodleTransactionType = 'COURSE_VARIANT'
  WHERE p.academyLocationId = p_academyLocationId
    AND (p_lastUpdate IS NULL OR GREATEST(p.lastUpdate, b.lastUpdate, pbpc.lastUpdate, c.lastUpdate, cv.lastUpdate) >= p_lastUpdate);
END
$$

-- MoodleTransactionDAOImpl.getStudentDetailForMoodleGrade / getStudentDetailForMoodleMarksGrades: an academy
-- location's examination results of students and course variants known to Moodle, with their Moodle ids
CREATE OR REPLACE PROCEDURE getStudentDetailForMoodleGrade(IN p_academyLocationId BIGINT)
BEGIN
  SELECT er.admissionId, er.applicationNumber, er.applicationStatus, er.calculationPriority, er.centerStatus,
         er.courseRank, er.courseVariantId, er.documentStatus, er.effectiveMarks, er.evaluationDetailSequenceId,
         er.evaluationGroupId, er.evaluationGroupStatus, er.examResultStatus, er.examUniqueCode, er.examinorRemark,
         er.feesStatus, er.finalDescription, er.finalGrade, er.finalMarks, er.fromTransferSectionId,
         er.graceMarksGiven, er.gradePoints, er.hallticket, er.id, er.isCarryforward, er.logisticId,
         er.malPracticeAction, er.malPracticeReportedBy, er.malpracticeTypeId, er.netMarksGiven,
         er.nonDetentionApplicableDate, er.nonDetentionApprovedBy, er.nonDetentionRemark, er.penultyMarksGiven,
         er.periodId, er.publishDate, er.questionPaperCode, er.questionPaperId, er.reasonForNonApproval,
         er.reasonForNonDetention, er.resultApproverId, er.resultPublishBy, er.revaluerRemark, er.reviewerRemark,
         er.roomAllocationStatus, er.sectionId, er.sectionRank, er.similarityIndex, er.status, er.studentRemark,
         er.studentRemarkSubmitted, er.totalMarksGiven, er.whetherExamAttended, er.whetherMalpracticeReported,
         er.whetherPublish, er.whetherResultApproved, er.whetherRevaluation, er.whetherShowInMarksheet,
         er.whetherSpecialGrade,
         c.courseGradeType AS courseGradeType, mu.moodleid AS studentMoodleid, mcv.moodleId AS courseVarMoodleid
  FROM examination_result er
  JOIN admission a ON a.id = er.admissionId
  JOIN course_variants cv ON cv.id = er.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  JOIN moodle_user mu ON mu.userid = a.studentId
  JOIN moodle_transaction_info mcv ON mcv.academiaId = cv.id AND mcv.moodleTransactionType = 'COURSE_VARIANT'
  WHERE a.academyLocationId = p_academyLocationId;
END
$$

CREATE OR REPLACE PROCEDURE getDetailsForMoodleMarksGrades(IN p_academyLocationId BIGINT)
BEGIN
  SELECT er.admissionId, er.applicationNumber, er.applicationStatus, er.calculationPriority, er.centerStatus,
         er.courseRank, er.courseVariantId, er.documentStatus, er.effectiveMarks, er.evaluationDetailSequenceId,
         er.evaluationGroupId, er.evaluationGroupStatus, er.examResultStatus, er.examUniqueCode, er.examinorRemark,
         er.feesStatus, er.finalDescription, er.finalGrade, er.finalMarks, er.fromTransferSectionId,
         er.graceMarksGiven, er.gradePoints, er.hallticket, er.id, er.isCarryforward, er.logisticId,
         er.malPracticeAction, er.malPracticeReportedBy, er.malpracticeTypeId, er.netMarksGiven,
         er.nonDetentionApplicableDate, er.nonDetentionApprovedBy, er.nonDetentionRemark, er.penultyMarksGiven,
         er.periodId, er.publishDate, er.questionPaperCode, er.questionPaperId, er.reasonForNonApproval,
         er.reasonForNonDetention, er.resultApproverId, er.resultPublishBy, er.revaluerRemark, er.reviewerRemark,
         er.roomAllocationStatus, er.sectionId, er.sectionRank, er.similarityIndex, er.status, er.studentRemark,
         er.studentRemarkSubmitted, er.totalMarksGiven, er.whetherExamAttended, er.whetherMalpracticeReported,
         er.whetherPublish, er.whetherResultApproved, er.whetherRevaluation, er.whetherShowInMarksheet,
         er.whetherSpecialGrade,
         c.courseGradeType AS courseGradeType, c.courseMarksGrades AS courseMarksGrades,
         mu.moodleid AS studentMoodleid, mcv.moodleId AS courseVarMoodleid, esd.evalInMarksOrGrade AS evalInMarksOrGrade,
         esd.detailSequenceNumber AS eventName, esd.minMarks AS minMarks, esd.roundingCount AS roundingCount,
         esd.roundingMode AS roundingMode, esd.weightage AS weightage
  FROM examination_result er
  JOIN admission a ON a.id = er.admissionId
  JOIN course_variants cv ON cv.id = er.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId
  JOIN moodle_user mu ON mu.userid = a.studentId
  JOIN moodle_transaction_info mcv ON mcv.academiaId = cv.id AND mcv.moodleTransactionType = 'COURSE_VARIANT'
  WHERE a.academyLocationId = p_academyLocationId;
END
$$

-- D2LIntegrationServiceImpl.generateD2LCSVFile through D2LIntegrationDAOImpl.fetchD2LCommonDetail: the org-structure
-- files 1 to 6 of D2L's import, every column as text under the names of D2LCommonDTO (type, action, code, name,
-- start_date, end_date, is_active, department_code, template_code, semester_code, offering_code, custom_code)

-- d2l1Other: the academy locations, the units the departments belong to
CREATE OR REPLACE PROCEDURE d2l1Other()
BEGIN
  SELECT 'campus' AS type, 'UPDATE' AS action, al.academyCode AS code, al.academyName AS name,
         CAST(NULL AS CHAR) AS start_date, CAST(NULL AS CHAR) AS end_date,
         IF(COALESCE(ac.status, 1) = 1, '1', '0') AS is_active, CAST(NULL AS CHAR) AS department_code,
         CAST(NULL AS CHAR) AS template_code, CAST(NULL AS CHAR) AS semester_code, CAST(NULL AS CHAR) AS offering_code,
         CAST(NULL AS CHAR) AS custom_code
  FROM academy_location al
  LEFT JOIN academies ac ON ac.id = al.academyId;
END
$$

-- d2l2Departments: the departments, under their academy location (custom_code)
CREATE OR REPLACE PROCEDURE d2l2Departments()
BEGIN
  SELECT 'department' AS type, 'UPDATE' AS action, d.shortCode AS code, d.deptName AS name,
         CAST(NULL AS CHAR) AS start_date, CAST(NULL AS CHAR) AS end_date,
         IF(COALESCE(d.status, 1) = 1, '1', '0') AS is_active, CAST(NULL AS CHAR) AS department_code,
         CAST(NULL AS CHAR) AS template_code, CAST(NULL AS CHAR) AS semester_code, CAST(NULL AS CHAR) AS offering_code,
         al.academyCode AS custom_code
  FROM department d
  LEFT JOIN academy_location al ON al.id = d.academyLocationId;
END
$$

-- d2l3Semesters: the academic terms, from the first start to the last end of their program periods
CREATE OR REPLACE PROCEDURE d2l3Semesters()
BEGIN
  SELECT 'semester' AS type, 'UPDATE' AS action, t.itemCode AS code, t.itemValue AS name,
         DATE_FORMAT(MIN(pbpc.programPeriodStart), '%Y-%m-%d') AS start_date,
         DATE_FORMAT(MAX(pbpc.programPeriodEnd), '%Y-%m-%d') AS end_date, '1' AS is_active,
         CAST(NULL AS CHAR) AS department_code, CAST(NULL AS CHAR) AS template_code, CAST(NULL AS CHAR) AS semester_code,
         CAST(NULL AS CHAR) AS offering_code, CAST(NULL AS CHAR) AS custom_code
  FROM academic_term t
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.academicTermId = t.id
  GROUP BY t.id, t.itemCode, t.itemValue;
END
$$

-- d2l4Templates: the courses, in their department
CREATE OR REPLACE PROCEDURE d2l4Templates()
BEGIN
  SELECT 'course template' AS type, 'UPDATE' AS action, c.courseCode AS code, c.courseName AS name,
         CAST(NULL AS CHAR) AS start_date, CAST(NULL AS CHAR) AS end_date,
         IF(COALESCE(c.whetherDeleted, 0) = 0, '1', '0') AS is_active, d.shortCode AS department_code,
         CAST(NULL AS CHAR) AS template_code, CAST(NULL AS CHAR) AS semester_code, CAST(NULL AS CHAR) AS offering_code,
         CAST(NULL AS CHAR) AS custom_code
  FROM courses c
  LEFT JOIN department d ON d.id = c.departmentId;
END
$$

-- d2l5Offerings: the course variants of each course (template_code), with the dates and the academic term
-- (semester_code) of the program periods they are offered in (program_batch_course_param)
CREATE OR REPLACE PROCEDURE d2l5Offerings()
BEGIN
  SELECT 'course offering' AS type, 'UPDATE' AS action, cv.courseVariantCode AS code, c.courseName AS name,
         DATE_FORMAT(MIN(pbpc.programPeriodStart), '%Y-%m-%d') AS start_date,
         DATE_FORMAT(MAX(pbpc.programPeriodEnd), '%Y-%m-%d') AS end_date,
         IF(COALESCE(cv.courseStatus, 1) = 1, '1', '0') AS is_active, CAST(NULL AS CHAR) AS department_code,
         c.courseCode AS template_code, MIN(t.itemCode) AS semester_code, CAST(NULL AS CHAR) AS offering_code,
         CAST(NULL AS CHAR) AS custom_code
  FROM course_variants cv
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN program_batch_course_param pbcp ON pbcp.courseVarientId = cv.id
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = pbcp.progBatchPeriodConfigId
  LEFT JOIN academic_term t ON t.id = pbpc.academicTermId
  GROUP BY cv.id, cv.courseVariantCode, c.courseName, cv.courseStatus, c.courseCode;
END
$$

-- d2l6Sections: the sections of each course variant (offering_code)
CREATE OR REPLACE PROCEDURE d2l6Sections()
BEGIN
  SELECT 'section' AS type, 'UPDATE' AS action, s.sectionCode AS code, COALESCE(s.alternateName, s.sectionCode) AS name,
         CAST(NULL AS CHAR) AS start_date, CAST(NULL AS CHAR) AS end_date, '1' AS is_active,
         CAST(NULL AS CHAR) AS department_code, CAST(NULL AS CHAR) AS template_code, CAST(NULL AS CHAR) AS semester_code,
         cv.courseVariantCode AS offering_code, CAST(NULL AS CHAR) AS custom_code
  FROM sections s
  JOIN course_variants cv ON cv.id = s.courseVariantId;
END
$$

-- D2LIntegrationDAOImpl.fetchD2LUsersDetail: the users file of D2L's import (students and staff with their role)
CREATE OR REPLACE PROCEDURE d2l7Users()
BEGIN
  SELECT 'user' AS type, 'UPDATE' AS action, u.code AS username, u.code AS org_defined_id, u.firstName AS first_name,
         u.lastName AS last_name, CAST(NULL AS CHAR) AS password, IF(u.status = 1, '1', '0') AS is_active,
         IF(st.userId IS NOT NULL, 'Learner', 'Instructor') AS role_name, u.emailId AS email, CAST(NULL AS CHAR) AS relationships,
         u.firstName AS pref_first_name, u.lastName AS pref_last_name
  FROM users u
  LEFT JOIN students st ON st.userId = u.id
  LEFT JOIN staffs sf ON sf.userId = u.id
  WHERE (st.userId IS NOT NULL OR sf.userId IS NOT NULL) AND COALESCE(u.whetherDeleted, 0) = 0;
END
$$

-- D2LIntegrationDAOImpl.fetchD2LEnrollmentsDetail: the enrollments file of D2L's import (students in course variants,
-- faculty of their sections)
CREATE OR REPLACE PROCEDURE d2l8Enrollments()
BEGIN
  SELECT 'enrollment' AS type, 'UPDATE' AS action, u.code AS child_code, 'Learner' AS role_name,
         cv.courseVariantCode AS parent_code
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId AND a.activeStatus = 1
  JOIN users u ON u.id = a.studentId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  WHERE COALESCE(sce.whetherUnEnroll, 0) = 0
  UNION
  SELECT 'enrollment', 'UPDATE', u.code, 'Instructor', cv.courseVariantCode
  FROM sections s
  JOIN users u ON u.id = s.facultyId
  JOIN course_variants cv ON cv.id = s.courseVariantId;
END
$$

-- D2LIntegrationDAOImpl.getDetailsForImportD2LGrade: examination results of course variants whose grades D2L has
-- sent (d2l_imported_grade_details), with the event's marking settings
CREATE OR REPLACE PROCEDURE getDetailsForImportD2LGrade()
BEGIN
  SELECT DISTINCT cv.courseVariantCode AS courseVarCode, cv.id AS courseVarId, a.studentId AS userId,
         esd.detailSequenceNumber AS eventName, esd.weightage AS weightage, c.courseGradeType AS courseGradeType,
         c.courseMarksGrades AS courseMarksGrades, esd.evalInMarksOrGrade AS evalInMarksOrGrade, esd.minMarks AS minMarks,
         esd.maxMarks AS maxMarks, esd.roundingCount AS roundingCount, esd.roundingMode AS roundingMode,
         er.id, er.evaluationDetailSequenceId, er.admissionId, er.evaluationGroupId, er.courseVariantId, er.sectionId,
         er.periodId, er.fromTransferSectionId, er.hallticket, er.examUniqueCode, er.applicationNumber,
         er.evaluationGroupStatus, er.feesStatus, er.applicationStatus, er.centerStatus, er.roomAllocationStatus,
         er.logisticId, er.whetherExamAttended, er.whetherMalpracticeReported, er.malpracticeTypeId,
         er.malPracticeAction, er.malPracticeReportedBy, er.questionPaperCode, er.questionPaperId, er.whetherRevaluation,
         er.totalMarksGiven, er.graceMarksGiven, er.penultyMarksGiven, er.netMarksGiven, er.finalMarks,
         er.effectiveMarks, er.finalGrade, er.whetherSpecialGrade, er.finalDescription, er.gradePoints, er.courseRank,
         er.sectionRank, er.status, er.examResultStatus, er.examinorRemark, er.reviewerRemark, er.revaluerRemark,
         er.whetherShowInMarksheet, er.calculationDone, er.reasonForNonDetention, er.nonDetentionApplicableDate,
         er.nonDetentionApprovedBy, er.nonDetentionRemark, er.reasonForNonApproval, er.documentStatus,
         er.whetherResultApproved, er.resultApproverId, er.isCarryforward, er.whetherPublish, er.studentRemarkSubmitted,
         er.resultPublishBy, er.publishDate, er.studentRemark, er.similarityIndex, er.lastUpdatedBy, er.lastUpdate,
         er.markEntryDate, er.calculationPriority
  FROM d2l_imported_grade_details g
  JOIN course_variants cv ON cv.id = g.academiaCoursevarId
  JOIN courses c ON c.id = cv.courseId
  JOIN admission a ON a.studentId = g.academiaUserId
  JOIN examination_result er ON er.admissionId = a.id AND er.courseVariantId = cv.id
  LEFT JOIN eval_seq_detail esd ON esd.id = er.evaluationDetailSequenceId;
END
$$

-- ---------------------------------------------------------------------------------------------------------
-- Finance: Sage, NetSuite, AIM fee feeds
-- ---------------------------------------------------------------------------------------------------------

-- SAGEIntegrationDAOImpl.fetchSAGEStudentDetails: students changed since the job's last run (SAGEStudentDetail)
CREATE OR REPLACE PROCEDURE sageStudents(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT al.academyCode AS preFixeId, u.code AS studentId, u.firstName AS firstName, u.lastName AS lastName
  FROM students st
  JOIN users u ON u.id = st.userId
  LEFT JOIN admission a ON a.studentId = st.userId AND a.activeStatus = 1
  LEFT JOIN academy_location al ON al.id = a.academyLocationId
  WHERE p_jobLastRunTimestamp IS NULL OR u.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- SAGEIntegrationDAOImpl.fetchSAGEInvoiceDetails: bills of the given category, status and type changed since the
-- job's last run, with their fee heads (SAGEInvoiceDetail)
CREATE OR REPLACE PROCEDURE sageInvoices(IN p_jobLastRunTimestamp DATETIME, IN p_invoiceType VARCHAR(255),
    IN p_invoiceStatus VARCHAR(255), IN p_docType VARCHAR(255))
BEGIN
  SELECT GROUP_CONCAT(DISTINCT fh.feeHeadName) AS feeHeads, bh.billNo AS billNo,
         DATE_FORMAT(bh.billingDate, '%Y-%m-%d') AS billingDate, u.code AS studentId, u.firstName AS firstName,
         u.lastName AS lastName, p.programName AS programName, pbpc.programPeriodName AS period,
         CAST(bh.totalAmount AS CHAR) AS invoiceAmount, bh.billStatus AS cancelStatus,
         bh.cancellationNarration AS cancelNarration
  FROM bill_header bh
  JOIN users u ON u.id = bh.studentId
  LEFT JOIN admission a ON a.id = bh.admissionId
  LEFT JOIN programs p ON p.id = a.programId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = bh.programBatchPeriodConfigId
  LEFT JOIN bill_fee_plan_rule_stage bs ON bs.billId = bh.id
  LEFT JOIN fee_stage_head_config fshc ON fshc.id = bs.feeStageHeadConfigId
  LEFT JOIN fee_heads fh ON fh.id = fshc.feeHeadId
  WHERE (p_jobLastRunTimestamp IS NULL OR bh.lastUpdate >= p_jobLastRunTimestamp)
    AND (p_invoiceType IS NULL OR bh.raiseBillCategory = p_invoiceType)
    AND (p_invoiceStatus IS NULL OR bh.billStatus = p_invoiceStatus)
    AND (p_docType IS NULL OR bh.raiseBillType = p_docType)
  GROUP BY bh.id;
END
$$

-- SAGEIntegrationDAOImpl.fetchSAGEReceiptDetails: receipts of the given status changed since the job's last run
-- (SAGEReceiptDetail)
CREATE OR REPLACE PROCEDURE sageReceipts(IN p_jobLastRunTimestamp DATETIME, IN p_receiptStatus VARCHAR(255))
BEGIN
  SELECT rh.receiptNo AS receiptNo, DATE_FORMAT(rh.transactionDate, '%Y-%m-%d') AS receiptDate, u.code AS studentId,
         u.printName AS studentName, p.programName AS programName, pbpc.programPeriodName AS period,
         rh.voucherMode AS paymentMode, CAST(rh.amount AS CHAR) AS amount, rh.status AS cancelStatus,
         rh.cancellationNarration AS cancelNarration
  FROM receipt_header rh
  JOIN users u ON u.id = rh.studentId
  LEFT JOIN admission a ON a.studentId = rh.studentId AND a.activeStatus = 1
  LEFT JOIN programs p ON p.id = a.programId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = a.programBatchPeriodConfigId
  WHERE (p_jobLastRunTimestamp IS NULL OR rh.lastUpdate >= p_jobLastRunTimestamp)
    AND (p_receiptStatus IS NULL OR rh.status = p_receiptStatus);
END
$$

-- StudentDAOImpl.findStudentDataSage200: students of an academy location, program and batch admitted and changed in
-- the given periods (SageStudentsData)
CREATE OR REPLACE PROCEDURE getSAGEStudentsData(IN p_academyLocationId BIGINT, IN p_programCode VARCHAR(255),
    IN p_batchCode VARCHAR(255), IN p_admissionFromDate DATETIME, IN p_admissionToDate DATETIME,
    IN p_lastUpdatedFromDate DATETIME, IN p_lastUpdatedToDate DATETIME)
BEGIN
  SELECT u.code AS studentCode, a.code AS admissionCode, u.firstName AS firstName, u.lastName AS lastName,
         u.emailId AS emailId, p.programCode AS programCode, b.batchName AS batchName, a.admissionDate AS admissionDate
  FROM admission a
  JOIN users u ON u.id = a.studentId
  JOIN programs p ON p.id = a.programId
  JOIN batches b ON b.id = a.batchId
  WHERE (p_academyLocationId IS NULL OR a.academyLocationId = p_academyLocationId)
    AND (p_programCode IS NULL OR p.programCode = p_programCode) AND (p_batchCode IS NULL OR b.batchName = p_batchCode)
    AND (p_admissionFromDate IS NULL OR a.admissionDate >= p_admissionFromDate)
    AND (p_admissionToDate IS NULL OR a.admissionDate <= p_admissionToDate)
    AND (p_lastUpdatedFromDate IS NULL OR u.lastUpdate >= p_lastUpdatedFromDate)
    AND (p_lastUpdatedToDate IS NULL OR u.lastUpdate <= p_lastUpdatedToDate);
END
$$

-- ReceiptHeaderDAOImpl.findReceiptsDataForSage200: receipts of an academy location and student or application
-- (SageReceiptsDataModel), with the bills they settle
CREATE OR REPLACE PROCEDURE getSAGEReceiptsData(IN p_academyLocationId BIGINT, IN p_studentCode VARCHAR(255),
    IN p_applicationCode VARCHAR(255), IN p_sponsor VARCHAR(255), IN p_receiptFromDate DATETIME,
    IN p_receiptToDate DATETIME, IN p_creationFromDate DATETIME, IN p_creationToDate DATETIME,
    IN p_lastUpdatedFromDate DATETIME, IN p_lastUpdatedToDate DATETIME)
BEGIN
  SELECT DATE_FORMAT(rh.transactionDate, '%Y-%m-%d') AS receiptDate, GROUP_CONCAT(DISTINCT bh.billNo) AS billNoTemp,
         DATE_FORMAT(rh.creationDateTime, '%Y-%m-%d') AS receiptDateTemp
  FROM receipt_header rh
  LEFT JOIN users u ON u.id = rh.studentId
  LEFT JOIN application ap ON ap.id = rh.applicantId
  LEFT JOIN fee_adjustment_master fam ON fam.receiptHeaderId = rh.id
  LEFT JOIN bill_header bh ON bh.id = fam.billHeaderId
  WHERE (p_academyLocationId IS NULL OR rh.academyLocationId = p_academyLocationId)
    AND (p_studentCode IS NULL OR u.code = p_studentCode) AND (p_applicationCode IS NULL OR ap.code = p_applicationCode)
    AND (p_sponsor IS NULL OR rh.sponsorId = p_sponsor)
    AND (p_receiptFromDate IS NULL OR rh.transactionDate >= p_receiptFromDate)
    AND (p_receiptToDate IS NULL OR rh.transactionDate <= p_receiptToDate)
    AND (p_creationFromDate IS NULL OR rh.creationDateTime >= p_creationFromDate)
    AND (p_creationToDate IS NULL OR rh.creationDateTime <= p_creationToDate)
    AND (p_lastUpdatedFromDate IS NULL OR rh.lastUpdate >= p_lastUpdatedFromDate)
    AND (p_lastUpdatedToDate IS NULL OR rh.lastUpdate <= p_lastUpdatedToDate)
  GROUP BY rh.id;
END
$$

-- ReceiptHeaderDAOImpl.findCancelledReceiptsDataForSage200: cancelled receipts of an academy location and student
-- (SageCancelledReceiptsDataModel)
CREATE OR REPLACE PROCEDURE getSAGECancelledReceiptsData(IN p_academyLocationId BIGINT, IN p_studentCode VARCHAR(255),
    IN p_cancellationFromDate DATETIME, IN p_cancellationToDate DATETIME, IN p_creationFromDate DATETIME,
    IN p_creationToDate DATETIME, IN p_lastUpdatedFromDate DATETIME, IN p_lastUpdatedToDate DATETIME)
BEGIN
  SELECT rh.receiptNo AS receiptNo, u.code AS studentCode, DATE_FORMAT(rh.cancellationDate, '%Y-%m-%d') AS cancellationDate,
         rh.amount AS amount, rh.cancellationNarration AS cancellationNarration
  FROM receipt_header rh
  LEFT JOIN users u ON u.id = rh.studentId
  WHERE rh.cancellationDate IS NOT NULL
    AND (p_academyLocationId IS NULL OR rh.academyLocationId = p_academyLocationId)
    AND (p_studentCode IS NULL OR u.code = p_studentCode)
    AND (p_cancellationFromDate IS NULL OR rh.cancellationDate >= p_cancellationFromDate)
    AND (p_cancellationToDate IS NULL OR rh.cancellationDate <= p_cancellationToDate)
    AND (p_creationFromDate IS NULL OR rh.creationDateTime >= p_creationFromDate)
    AND (p_creationToDate IS NULL OR rh.creationDateTime <= p_creationToDate)
    AND (p_lastUpdatedFromDate IS NULL OR rh.lastUpdate >= p_lastUpdatedFromDate)
    AND (p_lastUpdatedToDate IS NULL OR rh.lastUpdate <= p_lastUpdatedToDate);
END
$$

-- UserDAOImpl.netsuiteFetchUserToBePushed: students with an admission not yet NetSuite customers (entity
-- WSNetsuiteCreateCustomerModel; studentId and externalId are the student code)
CREATE OR REPLACE PROCEDURE netsuiteFetchUserToBePushed()
BEGIN
  SELECT u.id AS id, u.code AS studentId, u.code AS externalId
  FROM students st
  JOIN users u ON u.id = st.userId
  WHERE EXISTS (SELECT 1 FROM admission a WHERE a.studentId = u.id)
    AND NOT EXISTS (SELECT 1 FROM netsuite_create_customer_mapping m WHERE m.academiaUserId = u.id);
END
$$

-- ReceiptHeaderDAOImpl.netsuiteFetchReceiptToBePushed: receipts not cancelled, of NetSuite customers, one row per
-- bill in NetSuite the receipt settles (fee_adjustment_master) and not yet pushed (entity WSNetsuiteCreateReceiptModel)
CREATE OR REPLACE PROCEDURE netsuiteFetchReceiptToBePushed()
BEGIN
  SELECT rh.id AS receiptId, bh.id AS billId, CAST(NULL AS CHAR) AS account, fam.amount AS amount, TRUE AS applyTrue,
         b.batchName AS batch, p.programName AS course, rh.transactionDate AS date, bh.billNo AS doc,
         rh.receiptNo AS externalid, rh.narration AS memo, u.code AS student, al.locationName AS studyLocation,
         CAST(NULL AS CHAR) AS warehouse
  FROM receipt_header rh
  JOIN (SELECT receiptHeaderId, billHeaderId, SUM(adjustedAmount) AS amount FROM fee_adjustment_master
        WHERE billHeaderId IS NOT NULL GROUP BY receiptHeaderId, billHeaderId) fam ON fam.receiptHeaderId = rh.id
  JOIN bill_header bh ON bh.id = fam.billHeaderId
  JOIN netsuite_create_invoice_mapping nim ON nim.billHeaderId = bh.id
  JOIN users u ON u.id = rh.studentId
  JOIN netsuite_create_customer_mapping ncm ON ncm.academiaUserId = u.id
  LEFT JOIN admission a ON a.id = bh.admissionId
  LEFT JOIN batches b ON b.id = a.batchId
  LEFT JOIN programs p ON p.id = a.programId
  LEFT JOIN academy_location al ON al.id = rh.academyLocationId
  WHERE rh.cancellationDate IS NULL
    AND NOT EXISTS (SELECT 1 FROM netsuite_create_receipt_mapping m WHERE m.receiptHeaderId = rh.id
                    AND m.billHeaderId = bh.id);
END
$$

-- BillHeaderDAOImpl.netsuiteFetchCreditNoteToBePushed (CreateCreditNoteInNetsuiteJob): payable bills of NetSuite
-- customers raised since the given time and not yet in NetSuite, one row per fee line (entity
-- WSNetsuiteCreateCreditNoteModel)
CREATE OR REPLACE PROCEDURE netsuiteFetchCreditNoteToBePushed(IN p_date DATETIME)
BEGIN
  SELECT s.id AS id, u.code AS student, u.id AS studentId, bh.id AS billId, bh.billNo AS externalId,
         bh.billingDate AS date, bh.reasonForManualBill AS memo, CAST(NULL AS DATETIME) AS salesEffectiveDate,
         CAST(NULL AS CHAR) AS salesRep, CAST(NULL AS CHAR) AS warehouse, CAST(NULL AS CHAR) AS universityName,
         b.batchName AS batch, p.programName AS course, al.locationName AS studyLocation,
         a.admissionDate AS dateOfJoining, bh.billStatus AS status, CAST(NULL AS CHAR) AS paymentStatus,
         fh.feeHeadName AS item, 1 AS quantity, COALESCE(s.billableAmount, 0) AS rate, CAST(NULL AS CHAR) AS taxCode
  FROM bill_header bh
  JOIN bill_fee_plan_rule_stage s ON s.billId = bh.id
  JOIN users u ON u.id = bh.studentId
  JOIN netsuite_create_customer_mapping ncm ON ncm.academiaUserId = u.id
  LEFT JOIN fee_stage_head_config fshc ON fshc.id = s.feeStageHeadConfigId
  LEFT JOIN fee_heads fh ON fh.id = fshc.feeHeadId
  LEFT JOIN admission a ON a.id = bh.admissionId
  LEFT JOIN batches b ON b.id = a.batchId
  LEFT JOIN programs p ON p.id = a.programId
  LEFT JOIN academy_location al ON al.id = bh.academyLocationId
  WHERE bh.raiseBillCategory = 'BILL_PAYABLE' AND bh.billStatus <> 'CANCELLED'
    AND (p_date IS NULL OR bh.creationDateTime >= p_date)
    AND NOT EXISTS (SELECT 1 FROM netsuite_create_invoice_mapping m WHERE m.billHeaderId = bh.id);
END
$$

-- ReceiptHeaderDAOImpl.netsuiteFetchCancelReceiptToBePushed (CancelReceiptInNetsuiteJob): receipts in NetSuite
-- cancelled in Academia and not yet cancelled there (entity WSNetsuiteCancelReceiptModel)
CREATE OR REPLACE PROCEDURE netsuiteFetchCancelReceiptToBePushed()
BEGIN
  SELECT m.id AS id, m.netsuiteCustomerId AS netsuiteCustomerId, m.academiaUserId AS academiaUserId,
         m.academiaStudentCode AS academiaStudentCode, m.netsuiteReceiptId AS netsuiteReceiptId,
         m.receiptHeaderId AS receiptHeaderId, m.receiptNo AS receiptNo, m.netsuiteInvoiceId AS netsuiteInvoiceId,
         m.billHeaderId AS billHeaderId, m.billNo AS billNo, m.isCancelled AS isCancelled
  FROM netsuite_create_receipt_mapping m
  JOIN receipt_header rh ON rh.id = m.receiptHeaderId
  WHERE rh.cancellationDate IS NOT NULL AND COALESCE(m.isCancelled, 0) = 0;
END
$$

-- BillHeaderDAOImpl.fatchInvoiceToBePushXero (CreateInvoicesInXeroJob): students' receivable bills billed in the
-- window (a NULL bound leaves that end open), whose student is an active Xero contact at the bill's academy location,
-- not yet in Xero; one row per bill (entity WSXeroInvoiceModel; no account code is held here)
CREATE OR REPLACE PROCEDURE fatchInvoiceToBePushInXero(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT bh.id AS id, xum.xeroContactId AS xeroContactId, bh.totalAmount AS unitAmount, bh.billNo AS invoiceNumber,
         cur.currencyCode AS currencyCode, bh.billingDate AS billingDate, bh.dueDate AS dueDate,
         bh.reasonForManualBill AS reason, bh.billStatus AS billStatus, bh.academyLocationId AS academyLocationId,
         bh.cancellationDate AS cancellationDate, bh.cancellationNarration AS cancellationNarration,
         bh.raiseBillCategory AS raiseBillCategory, bh.studentId AS academiaUserId, bh.id AS billHeaderId,
         xim.id AS xeroInvDbId, CAST(NULL AS CHAR) AS accountCode, bh.creationDateTime AS createdDate,
         bh.sponsorId AS academiaSponsorId, CAST(NULL AS CHAR) AS feeHeadName, bh.totalAmount AS lineAmount,
         COALESCE(bh.reasonForManualBill, bh.billNo) AS description, bh.billNo AS reference
  FROM bill_header bh
  JOIN xero_user_mapping xum ON xum.academiaUserId = bh.studentId AND xum.academyLocationId = bh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = bh.currencyId
  LEFT JOIN xero_invoice_mapping xim ON xim.academiaBillHeaderId = bh.id
  WHERE bh.raiseBillCategory = 'BILL_RECEIVABLE' AND bh.billStatus <> 'CANCELLED' AND xim.id IS NULL
    AND (p_fromDate IS NULL OR bh.billingDate >= DATE(p_fromDate)) AND (p_toDate IS NULL OR bh.billingDate <= p_toDate)
  ORDER BY bh.id;
END
$$

-- UserDAOImpl.fatchUsersToBePushXero (CreateCustomersInXeroJob): students of an active admission not yet Xero contacts
-- at its academy location, or changed since the job's last run (entity WSXeroUserModel; the job keeps those without a
-- contact id)
CREATE OR REPLACE PROCEDURE fatchStudentToBePushInXero(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT DISTINCT u.id AS userId, xum.xeroContactId AS xeroContactId, COALESCE(pe.emailId, u.emailId) AS email,
         u.firstName AS firstName, u.lastName AS lastName, a.academyLocationId AS locationId,
         pe.mobileCountryCode AS mobileCountryCode, pe.mobileNumber AS mobileNumber, u.code AS userCode,
         CONCAT_WS(' ', u.firstName, u.lastName) AS userName
  FROM students st
  JOIN users u ON u.id = st.userId
  JOIN admission a ON a.studentId = st.userId AND a.activeStatus = 1
  LEFT JOIN persons pe ON pe.id = st.personId
  LEFT JOIN xero_user_mapping xum ON xum.academiaUserId = u.id AND xum.academyLocationId = a.academyLocationId
  WHERE xum.id IS NULL OR p_jobLastRunTimestamp IS NULL OR u.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- UserDAOImpl.fatchSponsorToBePushXero (CreateCustomersInXeroJob, IBSU): active sponsors at their academy locations
-- not yet Xero contacts there, with their first contact's e-mail and mobile (entity WSXeroSponsorModel)
CREATE OR REPLACE PROCEDURE fetchSponsorToBePushInXero()
BEGIN
  SELECT sal.id AS id, s.id AS sponsorId, s.sponsorshipCode AS sponsorshipCode, s.sponsorName AS sponsorName,
         sal.academyLocationId AS academyLocationId, ad.primaryeEmailId AS emailId, ad.cellCountryCode AS cellCountryCode,
         ad.cellNo AS cellNo
  FROM sponsors s
  JOIN sponsor_academy_location sal ON sal.sponsorId = s.id
  LEFT JOIN sponsor_contact sc ON sc.id = (SELECT MIN(c.id) FROM sponsor_contact c WHERE c.sponsorId = s.id)
  LEFT JOIN address ad ON ad.id = sc.addressId
  LEFT JOIN xero_user_mapping xum ON xum.academiaSponsorId = s.id AND xum.academyLocationId = sal.academyLocationId
  WHERE s.sponsorStatus = 1 AND xum.id IS NULL;
END
$$

-- UserDAOImpl.fatchApplicantToBePushInXero (CreateCustomersInXeroJob, BRITTS): applications not yet Xero contacts, or
-- changed since the job's last run, at the location of the application (entity WSXeroUserModel; userId: the application)
CREATE OR REPLACE PROCEDURE fatchApplicantToBePushInXero(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT ap.id AS userId, xum.xeroContactId AS xeroContactId, pe.emailId AS email, pe.firstName AS firstName,
         pe.lastName AS lastName, COALESCE(ap.locationOfApplication, ap.issuedFromAcademyLocation) AS locationId,
         pe.mobileCountryCode AS mobileCountryCode, pe.mobileNumber AS mobileNumber, ap.code AS userCode,
         pe.printName AS userName
  FROM application ap
  JOIN applicant_person pe ON pe.id = ap.applicantPersonId
  LEFT JOIN xero_user_mapping xum ON xum.academiaApplicationId = ap.id
  WHERE xum.id IS NULL OR p_jobLastRunTimestamp IS NULL OR ap.lastUpdate >= p_jobLastRunTimestamp;
END
$$

-- UserDAOImpl.fetchApplicantToStudentConversionInXero (CreateCustomersInXeroJob, BRITTS): applicants' Xero contacts
-- not yet linked to a user whose application has become a student's admission (entity WSXeroApplicantToStudentModel)
CREATE OR REPLACE PROCEDURE fetchApplicantToStudentConversion()
BEGIN
  SELECT xum.id AS xeroUserMappingId, xum.academyLocationId AS academyLocationId, MIN(u.code) AS userCode,
         MIN(u.id) AS userId, xum.xeroContactId AS xeroContactId
  FROM xero_user_mapping xum
  JOIN application_program apg ON apg.applicationId = xum.academiaApplicationId
  JOIN admission a ON a.applicationProgramId = apg.id
  JOIN users u ON u.id = a.studentId
  WHERE xum.academiaUserId IS NULL AND xum.xeroContactId IS NOT NULL AND xum.xeroContactId <> ''
  GROUP BY xum.id, xum.academyLocationId, xum.xeroContactId;
END
$$

-- BillHeaderDAOImpl.fatchInvoiceToBePushXeroForSponsor (CreateInvoicesInXeroJob): receivable bills on a sponsor who is
-- an active Xero contact at the bill's academy location, billed from the window's day on, not yet in Xero
CREATE OR REPLACE PROCEDURE fatchInvoiceToBePushInXeroForSponsor(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT bh.id AS id, xum.xeroContactId AS xeroContactId, bh.totalAmount AS unitAmount, bh.billNo AS invoiceNumber,
         cur.currencyCode AS currencyCode, bh.billingDate AS billingDate, bh.dueDate AS dueDate,
         bh.reasonForManualBill AS reason, bh.billStatus AS billStatus, bh.academyLocationId AS academyLocationId,
         bh.cancellationDate AS cancellationDate, bh.cancellationNarration AS cancellationNarration,
         bh.raiseBillCategory AS raiseBillCategory, bh.studentId AS academiaUserId, bh.id AS billHeaderId,
         xim.id AS xeroInvDbId, CAST(NULL AS CHAR) AS accountCode, bh.creationDateTime AS createdDate,
         bh.sponsorId AS academiaSponsorId, CAST(NULL AS CHAR) AS feeHeadName, bh.totalAmount AS lineAmount,
         COALESCE(bh.reasonForManualBill, bh.billNo) AS description, bh.billNo AS reference
  FROM bill_header bh
  JOIN xero_user_mapping xum ON xum.academiaSponsorId = bh.sponsorId AND xum.academyLocationId = bh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = bh.currencyId
  LEFT JOIN xero_invoice_mapping xim ON xim.academiaBillHeaderId = bh.id
  WHERE bh.raiseBillCategory = 'BILL_RECEIVABLE' AND bh.billStatus <> 'CANCELLED' AND xim.id IS NULL
    AND (p_fromDate IS NULL OR bh.billingDate >= DATE(p_fromDate)) AND (p_toDate IS NULL OR bh.billingDate <= p_toDate)
  ORDER BY bh.id;
END
$$

-- BillHeaderDAOImpl.fatchServiceTypeInvoiceToBePushXero (CreateInvoicesInXeroJob): one row per fee line of a student's
-- service-request bill as fatchInvoiceToBePushInXero gives the bill (no account code is held here)
CREATE OR REPLACE PROCEDURE fatchServiceTypeInvoiceToBePushInXero(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT bs.id AS id, xum.xeroContactId AS xeroContactId, bs.billableAmount AS unitAmount, bh.billNo AS invoiceNumber,
         cur.currencyCode AS currencyCode, bh.billingDate AS billingDate, bh.dueDate AS dueDate,
         bh.reasonForManualBill AS reason, bh.billStatus AS billStatus, bh.academyLocationId AS academyLocationId,
         bh.cancellationDate AS cancellationDate, bh.cancellationNarration AS cancellationNarration,
         bh.raiseBillCategory AS raiseBillCategory, bh.studentId AS academiaUserId, bh.id AS billHeaderId,
         xim.id AS xeroInvDbId, CAST(NULL AS CHAR) AS accountCode, bh.creationDateTime AS createdDate,
         bh.sponsorId AS academiaSponsorId, fh.feeHeadName AS feeHeadName, bs.billableAmount AS lineAmount,
         COALESCE(fh.feeHeadName, bh.billNo) AS description, bh.billNo AS reference
  FROM bill_header bh
  JOIN bill_fee_plan_rule_stage bs ON bs.billId = bh.id
  LEFT JOIN fee_stage_head_config fshc ON fshc.id = bs.feeStageHeadConfigId
  LEFT JOIN fee_heads fh ON fh.id = fshc.feeHeadId
  JOIN xero_user_mapping xum ON xum.academiaUserId = bh.studentId AND xum.academyLocationId = bh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = bh.currencyId
  LEFT JOIN xero_invoice_mapping xim ON xim.academiaBillHeaderId = bh.id
  WHERE bh.serviceRequestId IS NOT NULL AND bh.raiseBillCategory = 'BILL_RECEIVABLE' AND bh.billStatus <> 'CANCELLED'
    AND xim.id IS NULL
    AND (p_fromDate IS NULL OR bh.billingDate >= DATE(p_fromDate)) AND (p_toDate IS NULL OR bh.billingDate <= p_toDate)
  ORDER BY bh.id, bs.id;
END
$$

-- BillHeaderDAOImpl.fatchCreditNoteToBePushXero (CreateCreditNotesInXeroJob): students' payable bills (credit notes)
-- billed from the window's day on, whose student is an active Xero contact at the bill's academy location, not yet in
-- Xero (entity WSXeroCreditNoteModel; no account code is held here)
CREATE OR REPLACE PROCEDURE fatchCreditNoteTobePushedInXero(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT bh.id AS id, xum.xeroContactId AS xeroContactId, bh.totalAmount AS unitAmount, bh.billNo AS invoiceNumber,
         cur.currencyCode AS currencyCode, bh.billingDate AS billingDate, bh.dueDate AS dueDate,
         bh.reasonForManualBill AS reason, bh.billStatus AS billStatus, bh.academyLocationId AS academyLocationId,
         bh.cancellationDate AS cancellationDate, bh.cancellationNarration AS cancellationNarration,
         bh.raiseBillCategory AS raiseBillCategory, bh.studentId AS academiaUserId, bh.sponsorId AS academiaSponsorId,
         bh.id AS billHeaderId, xcm.id AS xeroCredDbId, CAST(NULL AS CHAR) AS accountCode,
         bh.creationDateTime AS createdDate, COALESCE(bh.reasonForManualBill, bh.billNo) AS description,
         bh.billNo AS reference
  FROM bill_header bh
  JOIN xero_user_mapping xum ON xum.academiaUserId = bh.studentId AND xum.academyLocationId = bh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = bh.currencyId
  LEFT JOIN xero_credit_note_mapping xcm ON xcm.academiaBillHeaderId = bh.id
  WHERE bh.raiseBillCategory = 'BILL_PAYABLE' AND bh.billStatus <> 'CANCELLED' AND xcm.id IS NULL
    AND (p_fromDate IS NULL OR bh.billingDate >= DATE(p_fromDate)) AND (p_toDate IS NULL OR bh.billingDate <= p_toDate)
  ORDER BY bh.id;
END
$$

-- BillHeaderDAOImpl.fatchCreditNoteToBePushXeroForSponsor: as fatchCreditNoteTobePushedInXero, for payable bills on a
-- sponsor who is an active Xero contact at the bill's academy location
CREATE OR REPLACE PROCEDURE fatchCreditNoteTobePushedInXeroForSponsor(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT bh.id AS id, xum.xeroContactId AS xeroContactId, bh.totalAmount AS unitAmount, bh.billNo AS invoiceNumber,
         cur.currencyCode AS currencyCode, bh.billingDate AS billingDate, bh.dueDate AS dueDate,
         bh.reasonForManualBill AS reason, bh.billStatus AS billStatus, bh.academyLocationId AS academyLocationId,
         bh.cancellationDate AS cancellationDate, bh.cancellationNarration AS cancellationNarration,
         bh.raiseBillCategory AS raiseBillCategory, bh.studentId AS academiaUserId, bh.sponsorId AS academiaSponsorId,
         bh.id AS billHeaderId, xcm.id AS xeroCredDbId, CAST(NULL AS CHAR) AS accountCode,
         bh.creationDateTime AS createdDate, COALESCE(bh.reasonForManualBill, bh.billNo) AS description,
         bh.billNo AS reference
  FROM bill_header bh
  JOIN xero_user_mapping xum ON xum.academiaSponsorId = bh.sponsorId AND xum.academyLocationId = bh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = bh.currencyId
  LEFT JOIN xero_credit_note_mapping xcm ON xcm.academiaBillHeaderId = bh.id
  WHERE bh.raiseBillCategory = 'BILL_PAYABLE' AND bh.billStatus <> 'CANCELLED' AND xcm.id IS NULL
    AND (p_fromDate IS NULL OR bh.billingDate >= DATE(p_fromDate)) AND (p_toDate IS NULL OR bh.billingDate <= p_toDate)
  ORDER BY bh.id;
END
$$

-- BillHeaderDAOImpl.fatchReceiptToBePushXero (CreateReceiptInXeroJob): students' receipts not cancelled, dated from the
-- window's day on, whose student is an active Xero contact at the receipt's academy location, not yet in Xero (entity
-- WSXeroReceiptModel; no bank account code is held here)
CREATE OR REPLACE PROCEDURE fatchReceiptToBePushInXero(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT rh.id AS id, xum.xeroContactId AS xeroContactId, rh.amount AS unitAmount, rh.receiptNo AS receiptNumber,
         cur.currencyCode AS currencyCode, rh.transactionDate AS transactionDate, rh.narration AS narration,
         rh.status AS receiptStatus, rh.academyLocationId AS academyLocationId, rh.cancellationDate AS cancellationDate,
         rh.cancellationNarration AS cancellationNarration, rh.studentId AS academiaUserId,
         rh.sponsorId AS academiaSponsorId, rh.id AS receiptHeaderId, xrm.id AS xeroRecDbId,
         CAST(NULL AS CHAR) AS accountCode, rh.creationDateTime AS createdDate, rh.voucherMode AS voucherMode,
         COALESCE(rh.narration, rh.receiptNo) AS description, rh.receiptNo AS reference
  FROM receipt_header rh
  JOIN xero_user_mapping xum ON xum.academiaUserId = rh.studentId AND xum.academyLocationId = rh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = rh.currencyId
  LEFT JOIN xero_receipt_mapping xrm ON xrm.academiaReceiptHeaderId = rh.id
  WHERE COALESCE(rh.status, '') <> 'CANCELLED' AND rh.cancellationDate IS NULL AND xrm.id IS NULL
    AND (p_fromDate IS NULL OR rh.transactionDate >= DATE(p_fromDate))
    AND (p_toDate IS NULL OR rh.transactionDate <= p_toDate)
  ORDER BY rh.id;
END
$$

-- BillHeaderDAOImpl.fatchReceiptToBePushXeroForSponsor: as fatchReceiptToBePushInXero, for receipts from a sponsor who
-- is an active Xero contact at the receipt's academy location
CREATE OR REPLACE PROCEDURE fatchReceiptToBePushInXeroForSponsor(IN p_fromDate DATETIME, IN p_toDate DATETIME)
BEGIN
  SELECT rh.id AS id, xum.xeroContactId AS xeroContactId, rh.amount AS unitAmount, rh.receiptNo AS receiptNumber,
         cur.currencyCode AS currencyCode, rh.transactionDate AS transactionDate, rh.narration AS narration,
         rh.status AS receiptStatus, rh.academyLocationId AS academyLocationId, rh.cancellationDate AS cancellationDate,
         rh.cancellationNarration AS cancellationNarration, rh.studentId AS academiaUserId,
         rh.sponsorId AS academiaSponsorId, rh.id AS receiptHeaderId, xrm.id AS xeroRecDbId,
         CAST(NULL AS CHAR) AS accountCode, rh.creationDateTime AS createdDate, rh.voucherMode AS voucherMode,
         COALESCE(rh.narration, rh.receiptNo) AS description, rh.receiptNo AS reference
  FROM receipt_header rh
  JOIN xero_user_mapping xum ON xum.academiaSponsorId = rh.sponsorId AND xum.academyLocationId = rh.academyLocationId
       AND xum.isActive = 1
  LEFT JOIN currency cur ON cur.id = rh.currencyId
  LEFT JOIN xero_receipt_mapping xrm ON xrm.academiaReceiptHeaderId = rh.id
  WHERE COALESCE(rh.status, '') <> 'CANCELLED' AND rh.cancellationDate IS NULL AND xrm.id IS NULL
    AND (p_fromDate IS NULL OR rh.transactionDate >= DATE(p_fromDate))
    AND (p_toDate IS NULL OR rh.transactionDate <= p_toDate)
  ORDER BY rh.id;
END
$$

-- ---------------------------------------------------------------------------------------------------------
-- HESA returns: the HESA fields the schema holds no data for are NULL
-- ---------------------------------------------------------------------------------------------------------

-- HesaIntegrationDAOImpl.findAllCourseDataFromProgId: a program as a HESA course (CourseDTO)
CREATE OR REPLACE PROCEDURE getHesaCourseData(IN p_programId BIGINT)
BEGIN
  SELECT p.id AS PID, p.programCode AS COURSEID, (p.programClosureDate IS NOT NULL AND p.programClosureDate <=
         CURDATE()) AS CLSDCRS, p.programName AS COURSETITLE, CAST(NULL AS CHAR) AS FULLYFLEX, CAST(NULL AS CHAR) AS PREREQUISITE, p.programCode
         AS QUALID, CAST(NULL AS CHAR) AS SANDWICH, CAST(NULL AS CHAR) AS TTCID, CAST(NULL AS CHAR) AS COURSEINITID, CAST(NULL AS CHAR) AS COURSEINITVALIDFROM, CAST(NULL AS CHAR) AS
         COURSEINITVALIDTO, p.id AS COURSEREFRNCID, 'PROGRAM' AS COURSEREFRNCIDTYPE, CAST(NULL AS CHAR) AS COURSEROLEHESAID, CAST(NULL AS CHAR)
         AS ROLETYPE, 100.0 AS CRPROPORTION, CAST(NULL AS CHAR) AS CURACCID, CAST(NULL AS CHAR) AS CURACCVALIDFROM, CAST(NULL AS CHAR) AS CURACCVALIDTO
  FROM programs p
  WHERE p.id = p_programId;
END
$$

-- HesaIntegrationDAOImpl.findAllQualificationDataFromProgId: the qualification a program awards (QualificationDTO)
CREATE OR REPLACE PROCEDURE getHESAQualificationData(IN p_programId BIGINT)
BEGIN
  SELECT p.id AS pid, p.certificateType AS QUALCAT, p.programCode AS QUALID, p.programNameToBePrint AS QUALTITLE,
         CAST(NULL AS CHAR) AS AWARDINGBODYID, CAST(NULL AS CHAR) AS QUALITT, 100.0 AS QUALPROPORTION, CAST(NULL AS CHAR) AS QUALSUBJECT
  FROM programs p
  WHERE p.id = p_programId;
END
$$

-- HesaIntegrationDAOImpl.findAllVenueDataFromProgId: the venue (academy location) of a program (VenueDTO)
CREATE OR REPLACE PROCEDURE getHESAVenueDetailsData(IN p_programId BIGINT)
BEGIN
  SELECT CAST(al.id AS CHAR) AS VENUEID, al.locationCode AS OWNVENUEID, ad.postalCode AS POSTCODE, al.academyName AS
         VENUENAME, vu.itemCode AS VENUEUKPRN
  FROM programs p
  JOIN academy_location al ON al.id = p.academyLocationId
  LEFT JOIN venue_ukprn vu ON vu.id = al.venueUkprnId
  LEFT JOIN academy_location_address ala ON ala.academyLocationId = al.id
  LEFT JOIN address ad ON ad.id = ala.addressId
  WHERE p.id = p_programId;
END
$$

-- HesaIntegrationDAOImpl.findAllModuleEntryDetailsFromProgId: the courses (modules) of a program in an academic term (ModuleDTO)
CREATE OR REPLACE PROCEDURE getHESAModuleEntryDetails(IN p_programId BIGINT, IN p_academicTermId BIGINT)
BEGIN
  SELECT b.programId AS pid, pbpc.academicTermId AS atsId, c.courseCode AS MODID, c.courseCredits AS CRDTPTS, CAST(NULL AS CHAR) AS
         CRDTSCM, CAST(NULL AS CHAR) AS FTE, CAST(NULL AS CHAR) AS LEVLPTS, c.courseName AS MTITLE, CAST(NULL AS CHAR) AS COSTCN, CAST(NULL AS CHAR) AS COSTCNPROPORTION,
         100.0 AS MODPROPORTION, CAST(NULL AS CHAR) AS MODSBJ
  FROM program_batch_course_param pbcp
  JOIN batches b ON b.id = pbcp.programBatchId
  JOIN prog_batch_period_config pbpc ON pbpc.id = pbcp.progBatchPeriodConfigId
  JOIN courses c ON c.id = pbcp.courseId
  WHERE b.programId = p_programId AND (p_academicTermId IS NULL OR pbpc.academicTermId = p_academicTermId)
  GROUP BY c.id;
END
$$

-- HesaIntegrationDAOImpl.findAllSessionYearEntryDetailsFromProgId: the periods of a program in an academic term as session years (SessionYearDTO)
CREATE OR REPLACE PROCEDURE getHESASessionYearEntryDetails(IN p_programId BIGINT, IN p_academicTermId BIGINT)
BEGIN
  SELECT CAST(pbpc.id AS CHAR) AS SESSIONYEARID, pbpc.programPeriodName AS OWNSESSIONID, pbpc.programPeriodEnd AS
         SYENDDATE, pbpc.programPeriodStart AS SYSTARTDATE
  FROM prog_batch_period_config pbpc
  JOIN batches b ON b.id = pbpc.programBatchId
  WHERE b.programId = p_programId AND (p_academicTermId IS NULL OR pbpc.academicTermId = p_academicTermId);
END
$$

-- HesaIntegrationDAOImpl.findAllModuleVariants: module instances (course variants) of a program's students in an academic term (ModuleVariantDTO)
CREATE OR REPLACE PROCEDURE GetCourseModulesAndVariantss(IN p_programId BIGINT, IN p_academicTermId BIGINT)
BEGIN
  SELECT c.courseCode AS MODID, cv.courseVariantCode AS MODINSTID, u.code AS STUHESAID
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId
  JOIN users u ON u.id = a.studentId
  JOIN prog_batch_period_config pbpc ON pbpc.id = sce.programBatchPeriodConfigId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  WHERE a.programId = p_programId AND (p_academicTermId IS NULL OR pbpc.academicTermId = p_academicTermId);
END
$$

-- HesaIntegrationDAOImpl.findAllStudentPhaseOneFromProgId: a program's students in an academic term, HESA student entity (StudentPhaseOneDTO)
CREATE OR REPLACE PROCEDURE getHESAStudentPhaseOne(IN p_programId BIGINT, IN p_academicTermId BIGINT)
BEGIN
  SELECT a.code AS ADMISSIONCODE, pe.birthDate AS BIRTHDTE, CAST(NULL AS CHAR) AS ETHNIC, pe.firstName AS FNAMES, CAST(NULL AS CHAR) AS GENDERID,
         CAST(NULL AS CHAR) AS NATION, u.code AS OWNSTU, CAST(NULL AS CHAR) AS RELIGION, CAST(NULL AS CHAR) AS SCN, pe.gender AS SEXID, CAST(NULL AS CHAR) AS SEXORT, u.code
         AS SID, CAST(NULL AS CHAR) AS SNAME16, CAST(NULL AS CHAR) AS SSN, pe.lastName AS SURNAME, CAST(NULL AS CHAR) AS TTACCOM, CAST(NULL AS CHAR) AS TTPCODE, CAST(NULL AS CHAR) AS
         UCASPERID, CAST(NULL AS CHAR) AS ULN, CAST(NULL AS CHAR) AS DISABILITY, CAST(NULL AS CHAR) AS NUMHUS, CAST(NULL AS CHAR) AS EMPLOYINGSCHOOL, CAST(NULL AS CHAR) AS
         ENGEXPECTEDENDDATE, CAST(NULL AS CHAR) AS ENGPRINONUK, a.admissionDate AS ENGSTARTDATE, CAST(NULL AS CHAR) AS ENTRYRTE, CAST(NULL AS CHAR) AS FEEELIG,
         CAST(NULL AS CHAR) AS INCOMINGEXCHANGE, CAST(NULL AS CHAR) AS LEADSCHOOL, CAST(NULL AS CHAR) AS NHSEMP, CAST(NULL AS CHAR) AS OWNENGID, CAST(NULL AS CHAR) AS QTS, CAST(NULL AS CHAR) AS
         RCSTDID, CAST(NULL AS CHAR) AS RCSTDNT, CAST(NULL AS CHAR) AS STUDYINTENTION, CAST(NULL AS CHAR) AS UKRISRN, CAST(NULL AS CHAR) AS COLPROVTYPEID, CAST(NULL AS CHAR) AS
         PARTNERSID, CAST(NULL AS CHAR) AS PARTNERUKPRN, CAST(NULL AS CHAR) AS APELCRD, CAST(NULL AS CHAR) AS CARELEAVER, CAST(NULL AS CHAR) AS CRDSCM, CAST(NULL AS CHAR) AS HIGHESTQOE,
         CAST(NULL AS CHAR) AS PARED, CAST(NULL AS CHAR) AS PERMADDPOSTCODE, CAST(NULL AS CHAR) AS UCASSCHEMECODE, CAST(NULL AS CHAR) AS SEC, CAST(NULL AS CHAR) AS SOC2010, CAST(NULL AS CHAR) AS
         SOC2020, CAST(NULL AS CHAR) AS RSNENGEND, CAST(NULL AS CHAR) AS QUALAWARDID, CAST(NULL AS CHAR) AS QUALAWARDRESULT, p.programCode AS QUALID, CAST(NULL AS CHAR) AS
         QUALAWARDACCID, CAST(NULL AS CHAR) AS STUACCID, pbpc.programPeriodStart AS MODINSTSTARTDATE, pbpc.programPeriodEnd AS
         MODINSTENDDATE, CAST(NULL AS CHAR) AS ELQ, CAST(NULL AS CHAR) AS FUNDCOMP, CAST(NULL AS CHAR) AS FUNDLENGTH, CAST(NULL AS CHAR) AS NONREGFEE, CAST(NULL AS CHAR) AS OVAID, CAST(NULL AS CHAR) AS
         ACTTYPEID, CAST(NULL AS CHAR) AS ACTSTARTDATE, CAST(NULL AS CHAR) AS ACTENDDATE, CAST(NULL AS CHAR) AS ACTDURATION, CAST(NULL AS CHAR) AS ACTDURATIONTYPE, CAST(NULL AS CHAR) AS
         COUNTRY, CAST(NULL AS CHAR) AS HOSTID, CAST(NULL AS CHAR) AS HOSTIDTYPE, CAST(NULL AS CHAR) AS MOBSCHEME, CAST(NULL AS CHAR) AS MODINSTID, CAST(pbpc.academicTermId
         AS CHAR) AS REFPERIOD, pbpc.programPeriodName AS YEAR, CAST(NULL AS CHAR) AS RPSTULOAD, CAST(a.academyLocationId AS CHAR)
         AS STUDYLOCID, CAST(NULL AS CHAR) AS DISTANCE, CAST(NULL AS CHAR) AS STUDYPROPORTION, CAST(a.academyLocationId AS CHAR) AS VENUEID
  FROM admission a
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = a.programBatchPeriodConfigId
  WHERE a.programId = p_programId AND (p_academicTermId IS NULL OR pbpc.academicTermId = p_academicTermId);
END
$$

-- HesaIntegrationDAOImpl.findAllStudentPhaseTwoFromProgId: a program's students in an academic term, HESA course session (StudentPhaseTwoDTO)
CREATE OR REPLACE PROCEDURE getHESAStudentPhaseTwo(IN p_programId BIGINT, IN p_academicTermId BIGINT)
BEGIN
  SELECT a.code AS ADMISSIONCODE, CAST(a.id AS CHAR) AS SCSESSIONID, p.programCode AS COURSEID, CAST(NULL AS CHAR) AS SCSMODE,
         a.admissionDate AS SCSSTARTDATE, CAST(NULL AS CHAR) AS SUPALLID, CAST(NULL AS CHAR) AS REF2021UNITOFASSESSMENT, CAST(NULL AS CHAR) AS SUPALLHESAID,
         CAST(NULL AS CHAR) AS SUPALLPROP, CAST(NULL AS CHAR) AS APPSPEND, CAST(NULL AS CHAR) AS FINSUPAMOUNT, CAST(NULL AS CHAR) AS FINSUPTYPE, CAST(NULL AS CHAR) AS STUINITID, CAST(NULL AS CHAR) AS
         PERMADDCOUNTRY, CAST(NULL AS CHAR) AS PREVIOUSPROVIDER, CAST(NULL AS CHAR) AS INTENDEDTHESISTITLE, CAST(NULL AS CHAR) AS PHDSUB, CAST(NULL AS CHAR) AS PLACEMENT,
         CAST(pbpc.id AS CHAR) AS SESSIONYEARID, CAST(NULL AS CHAR) AS ACTDURATION, CAST(NULL AS CHAR) AS ACTDURATIONTYPE, CAST(NULL AS CHAR) AS ACTSTARTDATE,
         CAST(NULL AS CHAR) AS ACTENDDATE, CAST(NULL AS CHAR) AS ACTTYPEID, CAST(NULL AS CHAR) AS COUNTRY, CAST(NULL AS CHAR) AS HOSTID, CAST(NULL AS CHAR) AS HOSTIDTYPE, CAST(NULL AS CHAR) AS
         MOBSCHEME, CAST(NULL AS CHAR) AS MODINSTID, CAST(NULL AS CHAR) AS OVAID, CAST(NULL AS CHAR) AS INVOICEFEEAMOUNT, CAST(NULL AS CHAR) AS MIFEEAMOUNT, CAST(NULL AS CHAR) AS MODID,
         CAST(NULL AS CHAR) AS MODINSTIDMODULEINSTANCE, CAST(NULL AS CHAR) AS STUDYABROAD, pbpc.programPeriodName AS YEARPRG
  FROM admission a
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = a.programBatchPeriodConfigId
  WHERE a.programId = p_programId AND (p_academicTermId IS NULL OR pbpc.academicTermId = p_academicTermId);
END
$$

-- HesaIntegrationDAOImpl.findAllStudentDetails: a program's students in an academic term (HesaStudentDetailsDTO)
CREATE OR REPLACE PROCEDURE hesa_studentdetails(IN p_academicTermId BIGINT, IN p_programId BIGINT)
BEGIN
  SELECT CAST(NULL AS CHAR) AS NUMHUS, pe.gender AS SEXID, u.code AS SID, CAST(NULL AS CHAR) AS DISABILITY, a.admissionDate AS ENGSTARTDATE, CAST(NULL AS CHAR)
         AS QUALAWARDID, p.programCode AS QUALID, p.id AS COURSEID, a.id AS SCSESSIONID, CAST(NULL AS CHAR) AS QUALAWARDACCID, CAST(NULL AS CHAR)
         AS STUACCID, CAST(NULL AS CHAR) AS SCSMODE, a.admissionDate AS SCSSTARTDATE, CAST(NULL AS CHAR) AS FUNDINGBODY, CAST(NULL AS CHAR) AS RPSTULOAD,
         pbpc.programPeriodName AS YEAR, CAST(NULL AS CHAR) AS STATUSCHANGEDTO, CAST(NULL AS CHAR) AS STATUSVALIDFROM, CAST(a.academyLocationId
         AS CHAR) AS STUDYLOCID, CAST(NULL AS CHAR) AS STUDYPROPORTION, CAST(NULL AS CHAR) AS SUPALLID, CAST(NULL AS CHAR) AS SUPALLPROP, CAST(NULL AS CHAR) AS STUINITID,
         pbpc.academicTermId AS REFPERIOD, CAST(NULL AS CHAR) AS FINSUPTYPE, pbpc.programPeriodStart AS MODINSTSTARTDATE, CAST(NULL AS CHAR) AS
         COLPROVTYPEID, CAST(NULL AS CHAR) AS PARTNERNUMHUS, CAST(NULL AS CHAR) AS PARTNERSID, CAST(NULL AS CHAR) AS PARTNERUKPRN, CAST(NULL AS CHAR) AS APELCRD, CAST(NULL AS CHAR) AS
         CARELEAVER, CAST(NULL AS CHAR) AS CRDSCM, CAST(NULL AS CHAR) AS PARED, CAST(NULL AS CHAR) AS PERMADDCOUNTRY, CAST(NULL AS CHAR) AS PERMADDPOSTCODE, CAST(NULL AS CHAR) AS
         PREVIOUSPROVIDER, CAST(NULL AS CHAR) AS UCASSCHEMECODE, CAST(NULL AS CHAR) AS HIGHESTQOE, CAST(NULL AS CHAR) AS QUALAWARDRESULT, CAST(NULL AS CHAR) AS THESISTITLE,
         CAST(NULL AS CHAR) AS INTENDEDTHESISTITLE, pbpc.id AS SESSIONYEARID, CAST(NULL AS CHAR) AS STUDYABROAD, CAST(NULL AS CHAR) AS ELQ, CAST(NULL AS CHAR) AS FUNDCOMP,
         CAST(NULL AS CHAR) AS FUNDLENGTH, CAST(NULL AS CHAR) AS NONREGFEE, pbpc.programPeriodEnd AS MODINSTENDDATE, CAST(NULL AS CHAR) AS APPSPEND, CAST(NULL AS CHAR) AS
         FINSUPAMOUNT, CAST(NULL AS CHAR) AS DISTANCE, CAST(NULL AS CHAR) AS REF2021UNITOFASSESSMENT, CAST(NULL AS CHAR) AS SUPALLHESAID, CAST(NULL AS CHAR) AS SOC2010, CAST(NULL AS CHAR)
         AS SOC2020, CAST(NULL AS CHAR) AS SEC
  FROM admission a
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = a.programBatchPeriodConfigId
  WHERE a.programId = p_programId AND (p_academicTermId IS NULL OR pbpc.academicTermId = p_academicTermId);
END
$$


-- ---------------------------------------------------------------------------------------------------------
-- DTEF, Microsoft Teams School Data Sync, Koha, PrivySeal
-- ---------------------------------------------------------------------------------------------------------

-- DTEFCourseEnrollmentDAOImpl.fetchDTEFModuleDetail: the courses of the given students in the given periods, the
-- argument a list of ('studentCode',admissionId,periodId) tuples as DTEFCourseEnrollmentServiceImpl writes it (WSDTEFModuleDetail)
CREATE OR REPLACE PROCEDURE getDTEFModuleDetails(IN p_studentinfo TEXT)
BEGIN
  SELECT pe.nationalID AS nationalid, pe.firstName AS names, pe.lastName AS surname, p.programName AS prog_name,
         p.programCode AS program_code, al.academyName AS inst, al.locationName AS campus, CAST(NULL AS CHAR) AS accomo,
         pbpc.programPeriodName AS study_year, pbpc.programPeriodSeq AS study_semester, pbpc.programPeriodStart AS
         sem_start_date, pbpc.programPeriodEnd AS sem_end_date, GROUP_CONCAT(DISTINCT c.courseCode) AS modules, a.id
         AS admissionId, pbpc.id AS periodid, MIN(sce.id) AS stuCourseEnrollId, pbs.id AS progBatchStuId, d.id AS
         dmapid, MIN(sce.id) AS studentCourseEnrollmentIds, pbs.id AS programBatchStudentId, d.responseStatus AS
         responseStatus, d.response AS response, d.responseDate AS responseDate, d.lastUpdate AS lastUpdate,
         d.lastUpdatedBy AS lastUpdatedBy
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  JOIN prog_batch_period_config pbpc ON pbpc.id = sce.programBatchPeriodConfigId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN academy_location al ON al.id = a.academyLocationId
  LEFT JOIN program_batch_students pbs ON pbs.admissionId = a.id AND pbs.progBatchPeriodConfigId = pbpc.id
  LEFT JOIN dtef_course_enrollment d ON d.admissionId = a.id AND d.periodId = pbpc.id
  WHERE INSTR(p_studentinfo, CONCAT('(''', u.code, ''',', a.id, ',', pbpc.id, ')')) > 0
  GROUP BY a.id, pbpc.id;
END
$$

-- DTEFApplicationProgramDetailDAOImpl.fetchDTEFPostAdmissionDetail: the given applicants' admitted programs, the
-- argument a list of (applicantPersonId,applicationProgramId) tuples (WSDtefPostAdmission)
CREATE OR REPLACE PROCEDURE getDTEFAdmissionDetails(IN p_applicantinfo TEXT)
BEGIN
  SELECT ap.nationalID AS nationalId, al.academyName AS institution, p.programCode AS institution_program_code,
         ap.lastName AS surname, ap.firstName AS firstname, p.programName AS program_name, p.duration AS
         program_duration, b.startDate AS start_date, b.tillDate AS completion_date, CAST(NULL AS CHAR) AS entry_level, CAST(NULL AS CHAR) AS
         cost, d.id AS dtefMapId, apg.id AS dtefAppProgId, d.response AS dtefResponse, d.responseStatus AS
         dtefResponseStatus, d.responseDate AS dtefResponseDate, d.lastUpdate AS dtefLastUpdate, d.lastUpdatedBy AS
         dtefLastUpdatedBy, ap.id AS dtefApplicantPersonId
  FROM application_program apg
  JOIN application app ON app.id = apg.applicationId
  JOIN applicant_person ap ON ap.id = app.applicantPersonId
  JOIN programs p ON p.id = apg.programId
  LEFT JOIN prog_batch_seat_config psc ON psc.id = apg.progBatchSeatConfigId
  LEFT JOIN batches b ON b.id = psc.programBatchId
  LEFT JOIN academy_location al ON al.id = p.academyLocationId
  LEFT JOIN dtef_application_program_detail d ON d.applicationProgramId = apg.id
  WHERE INSTR(p_applicantinfo, CONCAT('(', ap.id, ',', apg.id, ')')) > 0;
END
$$

-- GenerateCSVDAOImpl.generateSchoolCSV: School Data Sync schools (academy locations), 13 columns
CREATE OR REPLACE PROCEDURE SP_MSTeam_Schools()
BEGIN
  SELECT al.id, al.academyName, al.academyCode, CAST(NULL AS CHAR), CAST(NULL AS CHAR), CAST(NULL AS CHAR), CAST(NULL AS CHAR), CAST(NULL AS CHAR), CAST(NULL AS CHAR), CAST(NULL AS CHAR), ad.addressText,
         ad.cityIdText, ad.postalCode
  FROM academy_location al
  LEFT JOIN academy_location_address ala ON ala.academyLocationId = al.id
  LEFT JOIN address ad ON ad.id = ala.addressId
  GROUP BY al.id;
END
$$

-- GenerateCSVDAOImpl.generateSectionCSV: School Data Sync sections, 13 columns (section, school, term, course)
CREATE OR REPLACE PROCEDURE SP_MSTeam_Sections()
BEGIN
  SELECT s.id, cv.academyLocationId, s.sectionCode, s.alternateName, s.academicTermId, atm.itemValue,
         DATE_FORMAT(pbpc.programPeriodStart, '%m/%d/%Y'), DATE_FORMAT(pbpc.programPeriodEnd, '%m/%d/%Y'), c.id,
         c.courseName, c.courseCode, c.courseShortDescription, cv.courseVariantCode
  FROM sections s
  JOIN course_variants cv ON cv.id = s.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN academic_term atm ON atm.id = s.academicTermId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = s.periodId;
END
$$

-- GenerateCSVDAOImpl.generateStudentCSV: School Data Sync students (id, school, username, first and last name)
CREATE OR REPLACE PROCEDURE SP_MSTeam_Students()
BEGIN
  SELECT u.id, a.academyLocationId, COALESCE(u.emailId, u.code), u.firstName, u.lastName
  FROM admission a
  JOIN users u ON u.id = a.studentId
  WHERE a.activeStatus = 1;
END
$$

-- GenerateCSVDAOImpl.generateTeacherCSV: School Data Sync teachers, the faculty of sections
CREATE OR REPLACE PROCEDURE SP_MSTeam_Teachers()
BEGIN
  SELECT DISTINCT u.id, cv.academyLocationId, COALESCE(u.emailId, u.code), u.firstName, u.lastName
  FROM sections s
  JOIN course_variants cv ON cv.id = s.courseVariantId
  JOIN users u ON u.id = s.facultyId;
END
$$

-- GenerateCSVDAOImpl.generateStudentEnrolmentCSV: School Data Sync student enrollments (section, student)
CREATE OR REPLACE PROCEDURE SP_MSTeam_Student_Enrolment()
BEGIN
  SELECT sce.sectionId, a.studentId
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId AND a.activeStatus = 1
  WHERE sce.sectionId IS NOT NULL AND COALESCE(sce.whetherUnEnroll, 0) = 0;
END
$$

-- GenerateCSVDAOImpl.generateTeacherrosterCSV: School Data Sync teacher roster (section, teacher)
CREATE OR REPLACE PROCEDURE SP_MSTeam_Teacher_Roster()
BEGIN
  SELECT s.id, s.facultyId
  FROM sections s
  WHERE s.facultyId IS NOT NULL;
END
$$

-- StudentDAOImpl.findNotSyncStudentsToKoha: students of the user group not yet synced to Koha (academic_koha_sync
-- status Done), columns in the order the DAO reads them
CREATE OR REPLACE PROCEDURE getNotSyncStudents_To_Koha(IN p_userTypeId BIGINT)
BEGIN
  SELECT pe.lastName, pe.firstName, pe.birthDate, pe.shortName, pe.printName, LEFT(pe.gender, 1), pe.phoneCountryCode,
         pe.mobileCountryCode, pe.emailId, pe.alternateEmailId, u.code, pe.phoneAreaCode, pe.alternateMobileCountryCode,
         u.lastLockReleaseDate, pe.validTill, u.password, ca.addressText, ca.pincode, cc.cityName, cr.countryRegionName,
         cco.countryName, pe.emailId, pe.phoneNo, pe.mobileNumber, pe.category, u.salt, CAST(NULL AS CHAR), CAST(NULL AS CHAR), CAST(NULL AS CHAR),
         sa.salutationName, pe.id, u.id, CAST(NULL AS CHAR), pe.photoUrl, pa.addressText, pc.cityName, pr.countryRegionName,
         pco.countryName, pa.pincode
  FROM students st
  JOIN users u ON u.id = st.userId
  JOIN persons pe ON pe.id = st.personId
  LEFT JOIN person_address cpa ON cpa.personId = pe.id AND cpa.id = (SELECT MIN(x.id) FROM person_address x
       JOIN address_type xt ON xt.id = x.addressTypeId WHERE x.personId = pe.id AND xt.addressTypeName = 'Current')
  LEFT JOIN address ca ON ca.id = cpa.addressId
  LEFT JOIN city cc ON cc.id = ca.cityId
  LEFT JOIN country_region cr ON cr.id = ca.countryRegionId
  LEFT JOIN country cco ON cco.id = ca.countryId
  LEFT JOIN person_address ppa ON ppa.personId = pe.id AND ppa.id = (SELECT MIN(x.id) FROM person_address x
       JOIN address_type xt ON xt.id = x.addressTypeId WHERE x.personId = pe.id AND xt.addressTypeName = 'Permanent')
  LEFT JOIN address pa ON pa.id = ppa.addressId
  LEFT JOIN city pc ON pc.id = pa.cityId
  LEFT JOIN country_region pr ON pr.id = pa.countryRegionId
  LEFT JOIN country pco ON pco.id = pa.countryId
  LEFT JOIN salutations sa ON sa.id = pe.salutationId
  WHERE u.userGroupId = p_userTypeId
    AND NOT EXISTS (SELECT 1 FROM academic_koha_sync k WHERE k.userId = u.id AND k.status = 'Done');
END
$$

-- StaffDAOImpl.findNotSyncStaffToKoha: staff of the user group not yet synced to Koha (academic_koha_sync status
-- Done), columns in the order the DAO reads them
CREATE OR REPLACE PROCEDURE getNotSyncStaff_To_Koha(IN p_userTypeId BIGINT)
BEGIN
  SELECT pe.lastName, pe.firstName, pe.birthDate, pe.shortName, pe.printName, LEFT(pe.gender, 1), pe.phoneCountryCode,
         pe.mobileCountryCode, pe.emailId, pe.alternateEmailId, u.code, CAST(NULL AS CHAR), CAST(NULL AS CHAR), ca.addressText, ca.pincode,
         cc.cityName, cr.countryRegionName, cco.countryName, pe.emailId, pe.phoneNo, pe.category, u.salt, CAST(NULL AS CHAR), CAST(NULL AS CHAR),
         CAST(NULL AS CHAR), CAST(NULL AS CHAR), sa.salutationName, pe.id, u.id, CAST(NULL AS CHAR), pe.photoUrl, sf.designationId, CAST(NULL AS CHAR), pa.addressText,
         pc.cityName, pr.countryRegionName, pco.countryName, pa.pincode
  FROM staffs sf
  JOIN users u ON u.id = sf.userId
  JOIN persons pe ON pe.id = sf.personId
  LEFT JOIN person_address cpa ON cpa.personId = pe.id AND cpa.id = (SELECT MIN(x.id) FROM person_address x
       JOIN address_type xt ON xt.id = x.addressTypeId WHERE x.personId = pe.id AND xt.addressTypeName = 'Current')
  LEFT JOIN address ca ON ca.id = cpa.addressId
  LEFT JOIN city cc ON cc.id = ca.cityId
  LEFT JOIN country_region cr ON cr.id = ca.countryRegionId
  LEFT JOIN country cco ON cco.id = ca.countryId
  LEFT JOIN person_address ppa ON ppa.personId = pe.id AND ppa.id = (SELECT MIN(x.id) FROM person_address x
       JOIN address_type xt ON xt.id = x.addressTypeId WHERE x.personId = pe.id AND xt.addressTypeName = 'Permanent')
  LEFT JOIN address pa ON pa.id = ppa.addressId
  LEFT JOIN city pc ON pc.id = pa.cityId
  LEFT JOIN country_region pr ON pr.id = pa.countryRegionId
  LEFT JOIN country pco ON pco.id = pa.countryId
  LEFT JOIN salutations sa ON sa.id = pe.salutationId
  WHERE u.userGroupId = p_userTypeId
    AND NOT EXISTS (SELECT 1 FROM academic_koha_sync k WHERE k.userId = u.id AND k.status = 'Done');
END
$$

-- ProgramCompletionDetailsDAOImpl.getNewCreateCertificateViaPrivySeal: completed programs with an award certificate
-- id (the PrivySeal credential the job groups by) and no PrivySeal certificate yet (entity WSCreateCertificateViaPrivysealModel)
CREATE OR REPLACE PROCEDURE createCertificateViaPrivysealToBePushed()
BEGIN
  SELECT pcd.id AS id, pcd.awardCertificate AS certificateId, a.studentId AS studentId, pe.emailId AS email,
         u.code AS studentCode, pe.printName AS printName, pe.mobileNumber AS mobileNumber, pe.nationalID AS idNumber,
         CAST(NULL AS CHAR) AS passportNumber, FALSE AS isNotEligible,
         cl.itemValue AS withDistinction, pcd.awardTrackingNumber AS certificateNumber, pcd.awardGivenDate AS dateIssued,
         CAST(NULL AS CHAR) AS deanAndDirector, CAST(NULL AS CHAR) AS academicAndGovernanceDirector, CAST(NULL AS CHAR) AS saqaId, CAST(NULL AS CHAR) AS signatory2Name,
         CAST(NULL AS CHAR) AS signatory2Title, CAST(NULL AS CHAR) AS signatory1Name, CAST(NULL AS CHAR) AS signatory1Title, al.academyName AS schoolName,
         a.id AS admissionId, pcd.personId AS personId, pcd.programId AS programId, pcd.batchId AS batchId,
         pcd.semester AS periodId, p.programName AS programName, a.code AS admissionCode
  FROM program_completion_details pcd
  JOIN admission a ON a.id = pcd.admissionId
  JOIN users u ON u.id = a.studentId
  JOIN persons pe ON pe.id = pcd.personId
  JOIN programs p ON p.id = pcd.programId
  LEFT JOIN academy_location al ON al.id = a.academyLocationId
  LEFT JOIN student_classification_csm cl ON cl.id = pcd.classificationId
  LEFT JOIN privyseal_certificate_mapping m ON m.programCompletionDetailId = pcd.id
  WHERE m.id IS NULL AND pcd.awardCertificate IS NOT NULL;
END
$$

-- ProgramCompletionDetailsDAOImpl.getNewUpdateCertificateViaPrivySeal: completed programs with a PrivySeal
-- certificate, changed since the job's last run (entity WSUpdateCertificateViaPrivysealModel)
CREATE OR REPLACE PROCEDURE updateCertificateViaPrivysealToBePushed(IN p_jobLastRunTimestamp DATETIME)
BEGIN
  SELECT pcd.id AS id, pcd.awardCertificate AS certificateId, a.studentId AS studentId, pe.emailId AS email,
         u.code AS studentCode, pe.printName AS printName, pe.mobileNumber AS mobileNumber, pe.nationalID AS idNumber,
         CAST(NULL AS CHAR) AS passportNumber, FALSE AS isNotEligible,
         cl.itemValue AS withDistinction, pcd.awardTrackingNumber AS certificateNumber, pcd.awardGivenDate AS dateIssued,
         CAST(NULL AS CHAR) AS deanAndDirector, CAST(NULL AS CHAR) AS academicAndGovernanceDirector, CAST(NULL AS CHAR) AS saqaId, CAST(NULL AS CHAR) AS signatory2Name,
         CAST(NULL AS CHAR) AS signatory2Title, CAST(NULL AS CHAR) AS signatory1Name, CAST(NULL AS CHAR) AS signatory1Title, al.academyName AS schoolName,
         a.id AS admissionId, pcd.personId AS personId, pcd.programId AS programId, pcd.batchId AS batchId,
         pcd.semester AS periodId, p.programName AS programName, a.code AS admissionCode, m.studentAcademicTopicId AS studentAcademicTopicIdMapping,
         m.certificateSealUrl AS certificateSealUrlMapping, m.certificateqrCodeUrl AS certificateqrCodeUrlMapping,
         m.certificateImageUrl AS certificateImageUrlMapping, m.certificatePdfUrl AS certificatePdfUrlMapping,
         m.privysealId AS privysealIdMapping, m.credentialId AS credentialIdMapping,
         m.certificateNumber AS certificateNumberMapping, m.isEligible AS isEligibleMapping, m.id AS mappingTableId
  FROM program_completion_details pcd
  JOIN admission a ON a.id = pcd.admissionId
  JOIN users u ON u.id = a.studentId
  JOIN persons pe ON pe.id = pcd.personId
  JOIN programs p ON p.id = pcd.programId
  LEFT JOIN academy_location al ON al.id = a.academyLocationId
  LEFT JOIN student_classification_csm cl ON cl.id = pcd.classificationId
  JOIN privyseal_certificate_mapping m ON m.programCompletionDetailId = pcd.id
  WHERE pcd.awardCertificate IS NOT NULL AND (p_jobLastRunTimestamp IS NULL OR pcd.lastUpdate >= p_jobLastRunTimestamp);
END
$$


-- ---------------------------------------------------------------------------------------------------------
-- Admissions: application data and the enquiry / application / admission summary reports
-- ---------------------------------------------------------------------------------------------------------

-- a / b as a percentage, NULL when b is 0 or NULL (the summary reports below)
CREATE OR REPLACE FUNCTION academia_pct(a DOUBLE, b DOUBLE) RETURNS DOUBLE DETERMINISTIC
RETURN IF(b IS NULL OR b = 0, NULL, ROUND(a * 100 / b, 2))
$$

-- the intake year before the given one (by sequence)
CREATE OR REPLACE FUNCTION academia_previous_intake_year(p_intakeYearId BIGINT) RETURNS BIGINT READS SQL DATA
RETURN (SELECT py.id FROM intake_year py JOIN intake_year cy ON cy.id = p_intakeYearId
        WHERE py.sequence < cy.sequence ORDER BY py.sequence DESC LIMIT 1)
$$

-- ApplicationDAOImpl.findApplicationProjectionById: an application with its applicant, address and choices, columns in
-- the order the DAO reads them
CREATE OR REPLACE PROCEDURE sp_get_application_projection_by_id(IN p_applicationId BIGINT)
BEGIN
  SELECT app.code, app.submissionDate, app.currentStatus, ow.printName, aa.addressTypeId, aa.addressText,
         aa.parentCountryRegionIdText, aa.cityIdText, aa.pincode, app.npfId, ap.nationalID, ap.id, ap.firstName,
         ap.middleName, ap.lastName, ap.emergencyFirstName, ap.emergencyLastName, ap.emergencyMobileCountryCode,
         ap.emergencyMobileNumber, ap.isLearnerSACitizen, ap.comments, g.itemValue, ap.birthDate, n.itemValue,
         co.countryName, hl.value, sl.value, r.itemValue, cei.value, cs.itemValue, es.enquirySource,
         (SELECT GROUP_CONCAT(d.value) FROM drop_down d WHERE d.id = ap.haveDisabilities), CAST(NULL AS CHAR)
  FROM application app
  JOIN applicant_person ap ON ap.id = app.applicantPersonId
  LEFT JOIN users ow ON ow.id = app.applicationOwner
  LEFT JOIN applicant_address aa ON aa.applicantPersonId = ap.id AND aa.id = (SELECT MIN(x.id) FROM applicant_address x
       WHERE x.applicantPersonId = ap.id AND COALESCE(x.whetherDeleted, 0) = 0)
  LEFT JOIN gender g ON g.id = ap.genderId
  LEFT JOIN nationalities n ON n.id = ap.nationalityId
  LEFT JOIN country co ON co.id = ap.countryId
  LEFT JOIN drop_down hl ON hl.id = ap.homeLanguage
  LEFT JOIN drop_down sl ON sl.id = ap.secondLanguage
  LEFT JOIN religions r ON r.id = ap.religionId
  LEFT JOIN drop_down cei ON cei.id = ap.currentEducationalInterventions
  LEFT JOIN campaign_school cs ON cs.id = ap.currentOrLastSchoolAttendedId
  LEFT JOIN enquiry_source es ON es.id = ap.enquirySourceId
  WHERE app.id = p_applicationId;
END
$$

-- ApplicationDAOImpl.fetchApplicationProgramData: an application's program choices (contact, brand, campus, grade,
-- intake, seat type, phase, admission status, commitment fee status, offer status, boarding)
CREATE OR REPLACE PROCEDURE sp_get_application_program_data(IN p_applicationId BIGINT)
BEGIN
  SELECT app.npfId, acd.academyName, al.locationName, p.programName, iy.itemValue, st.seatName, pg.groupName,
         apg.currentStatus, apg.feeAmount, IF(apg.whetherOfferLetterAccepted = 1, 'ACCEPTED', apg.currentStatus),
         apg.whetherHostelApplicable
  FROM application_program apg
  JOIN application app ON app.id = apg.applicationId
  JOIN programs p ON p.id = apg.programId
  LEFT JOIN academy_location al ON al.id = apg.academyLocationId
  LEFT JOIN academies acd ON acd.id = al.academyId
  LEFT JOIN prog_batch_seat_config psc ON psc.id = apg.progBatchSeatConfigId
  LEFT JOIN seat_types st ON st.id = psc.seatTypeId
  LEFT JOIN batches b ON b.id = psc.programBatchId
  LEFT JOIN intake_year iy ON iy.id = b.intakeYearId
  LEFT JOIN program_group pg ON pg.id = p.programGroupId
  WHERE apg.applicationId = p_applicationId
  ORDER BY apg.priority;
END
$$

-- ApplicationDAOImpl.getApplicantPersonRelationships: an applicant's related persons (parents, guardians)
CREATE OR REPLACE PROCEDURE sp_get_applicant_relationship_details(IN p_applicantPersonId BIGINT)
BEGIN
  SELECT r.relationship, sa.salutationName, rp.firstName, rp.middleName, rp.lastName, rp.printName, rp.emailId,
         rp.mobileCountryCode, rp.mobileNumber, rp.alternateMobileCountryCode, rp.alternateMobileNo, it.idTypeName,
         rp.nationalID, rp.isAlumnus, cs.itemValue, r.whetherDeleted
  FROM applicant_person_relationships r
  JOIN applicant_person rp ON rp.id = r.relatedApplicantPersonId
  LEFT JOIN salutations sa ON sa.id = rp.salutationId
  LEFT JOIN id_type it ON it.id = rp.idTypeId
  LEFT JOIN campaign_school cs ON cs.id = rp.currentOrLastSchoolAttendedId
  WHERE r.applicantPersonId = p_applicantPersonId
  ORDER BY r.id;
END
$$

-- ApplicationDAOImpl.findEnquirySummaryReport: per academy location and program, the intake year's applications in
-- the date range (academy locations, program categories, program groups and seat types as ids separated by commas):
-- location, program, successful, unsuccessful, conversion % of enquiries, successful in the last week, target,
-- % of target, change % on the previous intake, enquiries, previous intake's applications, converted enquiries,
-- applications, in assessment
CREATE OR REPLACE PROCEDURE rpt_Application_Summary(IN p_academyLocation TEXT, IN p_intakeYear BIGINT,
    IN p_startDate DATE, IN p_endDate DATE, IN p_programCategory TEXT, IN p_programGroup TEXT, IN p_seatType TEXT)
BEGIN
  DECLARE v_previous BIGINT DEFAULT academia_previous_intake_year(p_intakeYear);
  SELECT t.academyName, t.programName, t.successful, t.unsuccessful, academia_pct(t.total, t.enquiries), t.lastWeek,
         t.target, academia_pct(t.total, t.target), academia_pct(t.total - t.previous, t.previous), t.enquiries,
         t.previous, t.convertedEnquiries, t.total, t.total - t.successful - t.unsuccessful
  FROM (SELECT al.academyName, p.programName,
           SUM(b.intakeYearId = p_intakeYear AND apg.currentStatus IN ('APPROVED', 'ADMITTED', 'ADMITTED_ON_TRIAL',
               'ADMITTED_ON_PROVISIONAL', 'OFFER_LETTER_ISSUED', 'OFFER_LETTER_ACCEPTED', 'PROVISIONAL_OFFER_ISSUED')) AS successful,
           SUM(b.intakeYearId = p_intakeYear AND apg.currentStatus IN ('REJECTED', 'WITHDRAWN', 'CLOSED',
               'WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER', 'OFFER_LETTER_REJECTED', 'OFFER_EXPIRED',
               'PROVISIONAL_OFFER_REJECTED', 'PROVISIONAL_OFFER_EXPIRED')) AS unsuccessful,
           SUM(b.intakeYearId = p_intakeYear AND app.submissionDate >= COALESCE(p_endDate, CURDATE()) - INTERVAL 7 DAY
               AND apg.currentStatus IN ('APPROVED', 'ADMITTED', 'OFFER_LETTER_ISSUED', 'OFFER_LETTER_ACCEPTED')) AS lastWeek,
           SUM(b.intakeYearId = p_intakeYear) AS total, SUM(b.intakeYearId = v_previous) AS previous,
           SUM(b.intakeYearId = p_intakeYear AND app.enquiryStudentDetailId IS NOT NULL) AS convertedEnquiries,
           (SELECT SUM(mt.applicationTarget) FROM manage_target mt WHERE mt.academyLocationId = al.id
             AND mt.programId = p.id AND mt.intakeYearId = p_intakeYear) AS target,
           (SELECT COUNT(e.id) FROM enquiry e WHERE e.academyLocationId = al.id AND e.intakeYearId = p_intakeYear
             AND (p_startDate IS NULL OR e.enquiryDate >= p_startDate)
             AND (p_endDate IS NULL OR e.enquiryDate < p_endDate + INTERVAL 1 DAY)) AS enquiries
        FROM application_program apg
        JOIN application app ON app.id = apg.applicationId
        JOIN programs p ON p.id = apg.programId
        JOIN academy_location al ON al.id = apg.academyLocationId
        JOIN prog_batch_seat_config psc ON psc.id = apg.progBatchSeatConfigId
        JOIN batches b ON b.id = psc.programBatchId
        WHERE FIND_IN_SET(apg.academyLocationId, p_academyLocation) AND b.intakeYearId IN (p_intakeYear, v_previous)
          AND (p_seatType IS NULL OR p_seatType = '' OR FIND_IN_SET(psc.seatTypeId, p_seatType))
          AND (p_programCategory IS NULL OR p_programCategory = '' OR FIND_IN_SET(p.programCategoryId, p_programCategory))
          AND (p_programGroup IS NULL OR p_programGroup = '' OR FIND_IN_SET(p.programGroupId, p_programGroup))
          AND (b.intakeYearId <> p_intakeYear OR ((p_startDate IS NULL OR app.submissionDate >= p_startDate)
               AND (p_endDate IS NULL OR app.submissionDate < p_endDate + INTERVAL 1 DAY)))
        GROUP BY al.id, p.id) t
  ORDER BY t.academyName, t.programName;
END
$$

-- AdmissionDAOImpl.admissionSummaryReport: per academy location and program, the intake year's admissions dated in
-- the range: location id, location, program id, program, admissions, admissions in the last week, conversion % of
-- the applications, target, % of target, change % on the previous intake
CREATE OR REPLACE PROCEDURE rpt_Admission_Summary(IN p_academyLocation TEXT, IN p_intakeYear BIGINT,
    IN p_startDate DATE, IN p_endDate DATE, IN p_programCategory TEXT, IN p_programGroup TEXT, IN p_seatType TEXT)
BEGIN
  CALL academia_admission_summary(p_academyLocation, p_intakeYear, p_startDate, p_endDate, p_programCategory,
       p_programGroup, p_seatType, 0);
END
$$

-- the same, the admissions dated by their approval (application_admission_detail.admissionApprovedOn)
CREATE OR REPLACE PROCEDURE rpt_admissionSummaryApprovalDate(IN p_academyLocation TEXT, IN p_intakeYear BIGINT,
    IN p_startDate DATE, IN p_endDate DATE, IN p_programCategory TEXT, IN p_programGroup TEXT, IN p_seatType TEXT)
BEGIN
  CALL academia_admission_summary(p_academyLocation, p_intakeYear, p_startDate, p_endDate, p_programCategory,
       p_programGroup, p_seatType, 1);
END
$$

CREATE OR REPLACE PROCEDURE academia_admission_summary(IN p_academyLocation TEXT, IN p_intakeYear BIGINT,
    IN p_startDate DATE, IN p_endDate DATE, IN p_programCategory TEXT, IN p_programGroup TEXT, IN p_seatType TEXT,
    IN p_byApproval INT)
BEGIN
  DECLARE v_previous BIGINT DEFAULT academia_previous_intake_year(p_intakeYear);
  SELECT t.academyLocationId, t.academyName, t.programId, t.programName, t.total, t.lastWeek,
         academia_pct(t.total, (SELECT COUNT(apg.id) FROM application_program apg
                                JOIN prog_batch_seat_config ps ON ps.id = apg.progBatchSeatConfigId
                                JOIN batches pb ON pb.id = ps.programBatchId
                                WHERE apg.academyLocationId = t.academyLocationId AND apg.programId = t.programId
                                  AND pb.intakeYearId = p_intakeYear)),
         t.target, academia_pct(t.total, t.target), academia_pct(t.total - t.previous, t.previous)
  FROM (SELECT al.id AS academyLocationId, al.academyName, p.id AS programId, p.programName,
           SUM(b.intakeYearId = p_intakeYear) AS total, SUM(b.intakeYearId = v_previous) AS previous,
           SUM(b.intakeYearId = p_intakeYear AND IF(p_byApproval = 1, aad.admissionApprovedOn, a.admissionDate)
               >= COALESCE(p_endDate, CURDATE()) - INTERVAL 7 DAY) AS lastWeek,
           (SELECT SUM(mt.enrolmentTarget) FROM manage_target mt WHERE mt.academyLocationId = al.id
             AND mt.programId = p.id AND mt.intakeYearId = p_intakeYear) AS target
        FROM admission a
        JOIN programs p ON p.id = a.programId
        JOIN academy_location al ON al.id = a.academyLocationId
        JOIN batches b ON b.id = a.batchId
        LEFT JOIN prog_batch_seat_config psc ON psc.id = a.programBatchSeatConfigId
        LEFT JOIN application_admission_detail aad ON aad.id = a.applicationAdmissionId
        WHERE FIND_IN_SET(a.academyLocationId, p_academyLocation) AND b.intakeYearId IN (p_intakeYear, v_previous)
          AND (p_seatType IS NULL OR p_seatType = '' OR FIND_IN_SET(psc.seatTypeId, p_seatType))
          AND (p_programCategory IS NULL OR p_programCategory = '' OR FIND_IN_SET(p.programCategoryId, p_programCategory))
          AND (p_programGroup IS NULL OR p_programGroup = '' OR FIND_IN_SET(p.programGroupId, p_programGroup))
          AND (b.intakeYearId <> p_intakeYear
               OR ((p_startDate IS NULL OR IF(p_byApproval = 1, aad.admissionApprovedOn, a.admissionDate) >= p_startDate)
               AND (p_endDate IS NULL OR IF(p_byApproval = 1, aad.admissionApprovedOn, a.admissionDate) < p_endDate + INTERVAL 1 DAY)))
        GROUP BY al.id, p.id) t
  ORDER BY t.academyName, t.programName;
END
$$

-- AdmissionDAOImpl.salesAndAdmissionSummaryReport: per academy location (ids separated by commas), the enquiries
-- (leads), applications, approved applications and admissions (enrolments) of the intake year and of the one
-- before, their conversion percentages and changes, and the same over all the locations (org_*)
CREATE OR REPLACE PROCEDURE sp_rpt_sales_admission_summary(IN p_academyIds TEXT, IN p_intakeYearId BIGINT,
    IN p_seatTypeIds TEXT)
BEGIN
  DECLARE v_previous BIGINT DEFAULT academia_previous_intake_year(p_intakeYearId);
  SELECT t.*,
         academia_pct(currAp, currLeads) AS perc_leads_ap, academia_pct(currAprvd_ap, currLeads) AS perc_leads_aprvd_ap,
         academia_pct(currEnrol, currLeads) AS perc_leads_enrol, academia_pct(prevAp, prevLeads) AS prev_perc_leads_ap,
         academia_pct(prevAprvdAp, prevLeads) AS prev_perc_leads_aprvd_ap,
         academia_pct(prevEnrol, prevLeads) AS prev_perc_leads_enrol, academia_pct(currAp, currLeads) AS perc_prev_stg_ap,
         academia_pct(currAprvd_ap, currAp) AS perc_prev_stg_aprvd_ap, academia_pct(currEnrol, currAprvd_ap) AS perc_prev_stg_enrol,
         academia_pct(prevAp, prevLeads) AS prev_perc_prev_stg_ap, academia_pct(prevAprvdAp, prevAp) AS prev_perc_prev_stg_aprvd_ap,
         academia_pct(prevEnrol, prevAprvdAp) AS prev_perc_prev_stg_enrol,
         currLeads - prevLeads AS abs_chng_leads, currAp - prevAp AS abs_chng_ap, currAprvd_ap - prevAprvdAp AS abs_chng_aprvd_ap,
         currEnrol - prevEnrol AS abs_chng_enrol, academia_pct(currLeads - prevLeads, prevLeads) AS abs_perc_chng_leads,
         academia_pct(currAp - prevAp, prevAp) AS abs_perc_chng_ap,
         academia_pct(currAprvd_ap - prevAprvdAp, prevAprvdAp) AS abs_perc_chng_aprvd_ap,
         academia_pct(currEnrol - prevEnrol, prevEnrol) AS abs_perc_chng_enrol,
         academia_pct(currApOrg, currLeadsOrg) AS org_perc_leads_ap,
         academia_pct(currAprvdApOrg, currLeadsOrg) AS org_perc_leads_aprvd_ap,
         academia_pct(currEnrolOrg, currLeadsOrg) AS org_perc_leads_enrol,
         academia_pct(prevApOrg, prevLeadsOrg) AS org_prev_perc_leads_ap,
         academia_pct(prevAprvdApOrg, prevLeadsOrg) AS org_prev_perc_leads_aprvd_ap,
         academia_pct(prevEnrolOrg, prevLeadsOrg) AS org_prev_perc_leads_enrol,
         academia_pct(currApOrg, currLeadsOrg) AS org_perc_prev_stg_ap,
         academia_pct(currAprvdApOrg, currApOrg) AS org_perc_prev_stg_aprvd_ap,
         academia_pct(currEnrolOrg, currAprvdApOrg) AS org_perc_prev_stg_enrol,
         academia_pct(prevApOrg, prevLeadsOrg) AS org_prev_perc_prev_stg_ap,
         academia_pct(prevAprvdApOrg, prevApOrg) AS org_prev_perc_prev_stg_aprvd_ap,
         academia_pct(prevEnrolOrg, prevAprvdApOrg) AS org_prev_perc_prev_stg_enrol,
         currLeadsOrg - prevLeadsOrg AS org_abs_chng_leads, currApOrg - prevApOrg AS org_abs_chng_ap,
         currAprvdApOrg - prevAprvdApOrg AS org_abs_chng_aprvd_ap, currEnrolOrg - prevEnrolOrg AS org_abs_chng_enrol,
         academia_pct(currLeadsOrg - prevLeadsOrg, prevLeadsOrg) AS org_abs_perc_chng_leads,
         academia_pct(currApOrg - prevApOrg, prevApOrg) AS org_abs_perc_chng_ap,
         academia_pct(currAprvdApOrg - prevAprvdApOrg, prevAprvdApOrg) AS org_abs_perc_chng_aprvd_ap,
         academia_pct(currEnrolOrg - prevEnrolOrg, prevEnrolOrg) AS org_abs_perc_chng_enrol
  FROM (SELECT c.*, SUM(currLeads) OVER () AS currLeadsOrg, SUM(currAp) OVER () AS currApOrg,
               SUM(currAprvd_ap) OVER () AS currAprvdApOrg, SUM(currEnrol) OVER () AS currEnrolOrg,
               SUM(prevLeads) OVER () AS prevLeadsOrg, SUM(prevAp) OVER () AS prevApOrg,
               SUM(prevAprvdAp) OVER () AS prevAprvdApOrg, SUM(prevEnrol) OVER () AS prevEnrolOrg
        FROM (SELECT o.orgName AS orgName, al.id AS academyId, al.academyName AS academyName,
                 cy.itemValue AS currIntakeYr, cy.id AS currIntakeYrId, py.itemValue AS prevIntakeYr, py.id AS prevIntakeYrId,
                 (SELECT COUNT(e.id) FROM enquiry e WHERE e.academyLocationId = al.id AND e.intakeYearId = cy.id) AS currLeads,
                 (SELECT COUNT(e.id) FROM enquiry e WHERE e.academyLocationId = al.id AND e.intakeYearId = py.id) AS prevLeads,
                 (SELECT COUNT(apg.id) FROM application_program apg JOIN prog_batch_seat_config ps ON ps.id = apg.progBatchSeatConfigId
                  JOIN batches pb ON pb.id = ps.programBatchId WHERE apg.academyLocationId = al.id AND pb.intakeYearId = cy.id
                  AND (p_seatTypeIds IS NULL OR p_seatTypeIds = '' OR FIND_IN_SET(ps.seatTypeId, p_seatTypeIds))) AS currAp,
                 (SELECT COUNT(apg.id) FROM application_program apg JOIN prog_batch_seat_config ps ON ps.id = apg.progBatchSeatConfigId
                  JOIN batches pb ON pb.id = ps.programBatchId WHERE apg.academyLocationId = al.id AND pb.intakeYearId = py.id
                  AND (p_seatTypeIds IS NULL OR p_seatTypeIds = '' OR FIND_IN_SET(ps.seatTypeId, p_seatTypeIds))) AS prevAp,
                 (SELECT COUNT(apg.id) FROM application_program apg JOIN prog_batch_seat_config ps ON ps.id = apg.progBatchSeatConfigId
                  JOIN batches pb ON pb.id = ps.programBatchId WHERE apg.academyLocationId = al.id AND pb.intakeYearId = cy.id
                  AND apg.currentStatus IN ('APPROVED', 'ADMITTED', 'OFFER_LETTER_ISSUED', 'OFFER_LETTER_ACCEPTED')
                  AND (p_seatTypeIds IS NULL OR p_seatTypeIds = '' OR FIND_IN_SET(ps.seatTypeId, p_seatTypeIds))) AS currAprvd_ap,
                 (SELECT COUNT(apg.id) FROM application_program apg JOIN prog_batch_seat_config ps ON ps.id = apg.progBatchSeatConfigId
                  JOIN batches pb ON pb.id = ps.programBatchId WHERE apg.academyLocationId = al.id AND pb.intakeYearId = py.id
                  AND apg.currentStatus IN ('APPROVED', 'ADMITTED', 'OFFER_LETTER_ISSUED', 'OFFER_LETTER_ACCEPTED')
                  AND (p_seatTypeIds IS NULL OR p_seatTypeIds = '' OR FIND_IN_SET(ps.seatTypeId, p_seatTypeIds))) AS prevAprvdAp,
                 (SELECT COUNT(a.id) FROM admission a JOIN batches ab ON ab.id = a.batchId
                  LEFT JOIN prog_batch_seat_config ps ON ps.id = a.programBatchSeatConfigId
                  WHERE a.academyLocationId = al.id AND ab.intakeYearId = cy.id
                  AND (p_seatTypeIds IS NULL OR p_seatTypeIds = '' OR FIND_IN_SET(ps.seatTypeId, p_seatTypeIds))) AS currEnrol,
                 (SELECT COUNT(a.id) FROM admission a JOIN batches ab ON ab.id = a.batchId
                  LEFT JOIN prog_batch_seat_config ps ON ps.id = a.programBatchSeatConfigId
                  WHERE a.academyLocationId = al.id AND ab.intakeYearId = py.id
                  AND (p_seatTypeIds IS NULL OR p_seatTypeIds = '' OR FIND_IN_SET(ps.seatTypeId, p_seatTypeIds))) AS prevEnrol
              FROM academy_location al
              JOIN intake_year cy ON cy.id = p_intakeYearId
              LEFT JOIN intake_year py ON py.id = v_previous
              LEFT JOIN academies acd ON acd.id = al.academyId
              LEFT JOIN organizations o ON o.id = acd.organizationId
              WHERE FIND_IN_SET(al.id, p_academyIds)) c) t
  ORDER BY t.academyName;
END
$$

-- ---------------------------------------------------------------------------------------------------------
-- Student data feeds: AIM (academia integration), multiple e-mails
-- ---------------------------------------------------------------------------------------------------------

-- AcademiaIntegrationStudentDAOImpl.getStudentTeacherDetails: students' course variants with their teachers, by
-- academy location code, academic term, program and student code (each optional) (StudentTeacherDetails)
CREATE OR REPLACE PROCEDURE getStudentTeacherDetails(IN p_locationCode VARCHAR(255), IN p_academicTerm VARCHAR(255), IN p_programCode VARCHAR(255),
    IN p_studentCode VARCHAR(255))
BEGIN
  SELECT p.id AS programId, p.programCode AS programCode, pbpc.programPeriodSeq AS programPeriodSequence, CAST(NULL AS CHAR) AS
         programManagerName, CAST(NULL AS CHAR) AS programManagerEmail, u.id AS studentId, u.firstName AS studentFirstName,
         u.lastName AS studentLastName, u.emailId AS studentEmail, CAST(NULL AS CHAR) AS sponsorName, CAST(NULL AS CHAR) AS sponsorEmail,
         pe.haveAccessToLearner AS hasAccessToStudent, s.sectionCode AS studentClass, cv.courseVariantCode AS
         courseVarianCode, sce.whetherOptional AS isOptional, cc.categoryName AS courseCategoryValue, fu.printName AS
         teacherName, fu.emailId AS teacherEmail
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId AND a.activeStatus = 1
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  JOIN academy_location al ON al.id = a.academyLocationId
  JOIN prog_batch_period_config pbpc ON pbpc.id = sce.programBatchPeriodConfigId
  LEFT JOIN academic_term atm ON atm.id = pbpc.academicTermId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN course_category cc ON cc.id = c.courseCategoryId
  LEFT JOIN sections s ON s.id = sce.sectionId
  LEFT JOIN users fu ON fu.id = s.facultyId
  WHERE (p_locationCode IS NULL OR al.locationCode = p_locationCode OR al.academyCode = p_locationCode)
    AND (p_academicTerm IS NULL OR atm.itemCode = p_academicTerm) AND (p_programCode IS NULL OR p.programCode = p_programCode)
    AND (p_studentCode IS NULL OR u.code = p_studentCode);
END
$$

-- StudentDAOImpl.getMultipleEmailStudentDetails: a student's admissions with their e-mails and schools, by student code
-- (WSMultiEmailWithSchools)
CREATE OR REPLACE PROCEDURE getMultiEmailAdmissionDetails(IN p_studentId VARCHAR(255))
BEGIN
  SELECT u.firstName AS firstName, u.lastName AS lastName, u.emailId AS primaryStudentEmail, u.code AS studentId,
         u.status AS studentIdStatus, CAST(NULL AS CHAR) AS inStudentIdGIHE, CAST(NULL AS CHAR) AS inStudentIDLRCM, CAST(NULL AS CHAR) AS inStudentIDLRM,
         a.code AS classNumber, pe.emailId AS studentEmail, p.programName AS program, p.programCode AS programCode,
         a.status AS enrollmentStatus, acd.academyName AS companyName, al.academyName AS academyLocation,
         a.activeStatus AS admissionIDStatus, al.locationName AS campus, atm.itemValue AS academicTerm, b.batchName
         AS batch, pbpc.programPeriodName AS programBatchPeriod, a.inactiveReasonCode AS admissionInactiveReason,
         pe.shortName AS preferredName, pe.alternateEmailId AS emailAddressAlternate, CAST(NULL AS CHAR) AS sponsorFirstName, CAST(NULL AS CHAR)
         AS sponsorLastName, CAST(NULL AS CHAR) AS sponsorEmail, pe.haveAccessToLearner AS haveAccessToLearner
  FROM admission a
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  LEFT JOIN batches b ON b.id = a.batchId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = a.programBatchPeriodConfigId
  LEFT JOIN academic_term atm ON atm.id = pbpc.academicTermId
  LEFT JOIN academy_location al ON al.id = a.academyLocationId
  LEFT JOIN academies acd ON acd.id = al.academyId
  WHERE u.code = p_studentId;
END
$$

-- AcademiaIntegrationFeesDAOImpl.getAppSubmissionDetails: the applications submitted on the given day, with the
-- application fee (AppSubmissionDetails)
CREATE OR REPLACE PROCEDURE getAppSubmissionDetails(IN p_transdate DATE)
BEGIN
  SELECT CAST(ap.id AS CHAR) AS user_id, DATE_FORMAT(app.submissionDate, '%Y-%m-%d %H:%i:%s') AS submission, app.code
         AS rdap, CAST(NULL AS CHAR) AS rdbl_name, ap.nationalID AS nic, ap.firstName AS first_name, ap.lastName AS last_name,
         ap.previousLastName AS maiden_name, iy.itemCode AS intake, iy.itemValue AS intake_formatted, ap.emailId AS
         login_email, ap.alternateEmailId AS contact_email, ap.phoneNo AS phone, ap.mobileNumber AS mobile,
         aa.addressText AS address, co.countryName AS country, p.programName AS programme, app.currentStatus AS
         status, cu.currencyCode AS currency, CAST(afd.feeAmount AS CHAR) AS amount
  FROM application app
  JOIN applicant_person ap ON ap.id = app.applicantPersonId
  LEFT JOIN application_program apg ON apg.applicationId = app.id AND apg.priority = (SELECT MIN(x.priority)
       FROM application_program x WHERE x.applicationId = app.id)
  LEFT JOIN programs p ON p.id = apg.programId
  LEFT JOIN prog_batch_seat_config psc ON psc.id = apg.progBatchSeatConfigId
  LEFT JOIN batches b ON b.id = psc.programBatchId
  LEFT JOIN intake_year iy ON iy.id = b.intakeYearId
  LEFT JOIN country co ON co.id = ap.countryId
  LEFT JOIN applicant_address aa ON aa.applicantPersonId = ap.id AND aa.id = (SELECT MIN(y.id) FROM applicant_address y
       WHERE y.applicantPersonId = ap.id)
  LEFT JOIN application_fee_details afd ON afd.applicationId = app.id
  LEFT JOIN receipt_header rh ON rh.id = afd.receiptHeaderId
  LEFT JOIN currency cu ON cu.id = rh.currencyId
  WHERE DATE(app.submissionDate) = p_transdate;
END
$$

-- AcademiaIntegrationFeesDAOImpl.getModuleRegistrationDetails: the course (module) enrollments made on the given day,
-- with their bill (ModuleRegistrationDetails)
CREATE OR REPLACE PROCEDURE getModuleRegistrationDetails(IN p_transdate DATE)
BEGIN
  SELECT u.code AS user_id, a.code AS rdap, CAST(NULL AS CHAR) AS rdbl, pe.nationalID AS nic, u.code AS learner_id, pe.firstName AS
         first_name, pe.lastName AS last_name, CAST(NULL AS CHAR) AS maiden_name, iy.itemCode AS intake, iy.itemValue AS
         intake_formatted, u.emailId AS login_email, pe.emailId AS contact_email, pe.phoneNo AS phone,
         pe.mobileNumber AS mobile, CAST(NULL AS CHAR) AS address, CAST(NULL AS CHAR) AS country, p.programName AS programme, p.programCode AS
         programCodeForAccounting, CAST(c.id AS CHAR) AS module_id, c.courseName AS module, cv.courseVariantCode AS
         module_code, c.courseCode AS common_module_code, CAST(c.courseCredits AS CHAR) AS module_credit,
         CAST(bh.totalAmount AS CHAR) AS module_fee, CAST(NULL AS CHAR) AS module_fee_ins, CAST(NULL AS CHAR) AS gov_grant, cu.currencyCode AS
         currency, CAST(NULL AS CHAR) AS installment, CAST(bh.totalAmount AS CHAR) AS amount, bh.billStatus AS status, bh.billNo AS
         myt_ref_no, DATE_FORMAT(bh.billingDate, '%Y-%m-%d') AS payment_date, CAST(NULL AS CHAR) AS payment_mode
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  LEFT JOIN batches b ON b.id = a.batchId
  LEFT JOIN intake_year iy ON iy.id = b.intakeYearId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = sce.programBatchPeriodConfigId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN bill_header bh ON bh.id = sce.billId
  LEFT JOIN currency cu ON cu.id = bh.currencyId
  WHERE DATE(sce.enrollmentDate) = p_transdate AND COALESCE(sce.isCarryforward, 0) = 0;
END
$$

-- AcademiaIntegrationFeesDAOImpl.getModuleReRegistrationDetails: the repeated course (module) enrollments made on the
-- given day, with their bill (ModuleReRegistrationDetails)
CREATE OR REPLACE PROCEDURE getModuleReRegistrationDetails(IN p_transdate DATE)
BEGIN
  SELECT bh.billNo AS receipt_no, bh.billStatus AS status, a.code AS rdap, u.code AS student_id, pe.firstName AS
         first_name, pe.lastName AS last_name, CAST(NULL AS CHAR) AS maiden_name, iy.itemCode AS intake, iy.itemValue AS
         intake_formatted, pbpc.programPeriodName AS payment_semester, p.programName AS programme, p.programCode AS
         programCodeForAccounting, CAST(c.id AS CHAR) AS module_id, c.courseName AS module, cv.courseVariantCode AS
         module_code, c.courseCode AS common_module_code, CAST(c.courseCredits AS CHAR) AS module_credit,
         CAST(bh.totalAmount AS CHAR) AS module_fee, CAST(NULL AS CHAR) AS module_fee_ins, CAST(NULL AS CHAR) AS gov_grant, cu.currencyCode AS
         currency, CAST(NULL AS CHAR) AS installment, CAST(bh.totalAmount AS CHAR) AS total, CAST(NULL AS CHAR) AS penalty_fee,
         CAST(bh.totalAmount AS CHAR) AS net_total, 'MODULE_REREGISTRATION' AS payment_for, CAST(NULL AS CHAR) AS payment_type,
         DATE_FORMAT(bh.billingDate, '%Y-%m-%d') AS paid_on, CAST(NULL AS CHAR) AS processed_on, CAST(NULL AS CHAR) AS myt_merch_ref_no, CAST(NULL AS CHAR) AS
         myt_trade_no, CAST(NULL AS CHAR) AS remarks, u.code AS user_id
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId
  JOIN users u ON u.id = a.studentId
  JOIN students st ON st.userId = a.studentId
  JOIN persons pe ON pe.id = st.personId
  JOIN programs p ON p.id = a.programId
  LEFT JOIN batches b ON b.id = a.batchId
  LEFT JOIN intake_year iy ON iy.id = b.intakeYearId
  LEFT JOIN prog_batch_period_config pbpc ON pbpc.id = sce.programBatchPeriodConfigId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN bill_header bh ON bh.id = sce.billId
  LEFT JOIN currency cu ON cu.id = bh.currencyId
  WHERE DATE(sce.enrollmentDate) = p_transdate AND (sce.repeatingEnrollmentId IS NOT NULL OR sce.isCarryforward = 1);
END
$$


-- ---------------------------------------------------------------------------------------------------------
-- Syllabus Plus (timetabling) files
-- ---------------------------------------------------------------------------------------------------------

-- SyllabusplusModuleInfoDAOImpl.getModuleInfo: the module file, one row per section of a course variant (the service
-- writes the text columns quoted, comma separated)
CREATE OR REPLACE PROCEDURE syllabusplus_module_info()
BEGIN
  SELECT c.courseCode, c.courseName, cv.courseVariantCode, COALESCE(atm.itemCode, ''), s.sectionCode,
         CAST(COALESCE(s.maxCapacity, 0) AS CHAR)
  FROM sections s
  JOIN course_variants cv ON cv.id = s.courseVariantId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN academic_term atm ON atm.id = s.academicTermId
  ORDER BY c.courseCode, s.sectionCode;
END
$$

-- SyllabusplusStudentInfoDAOImpl.getVKMFileInfo: the student file, one line per student and section enrolled in
-- (the service writes the text columns one after the other): studentCode,courseCode,sectionCode
CREATE OR REPLACE PROCEDURE syllabusplus_student_info()
BEGIN
  SELECT CONCAT(u.code, ','), CONCAT(c.courseCode, ',', COALESCE(s.sectionCode, ''))
  FROM student_course_enrollment sce
  JOIN admission a ON a.id = sce.admissionId AND a.activeStatus = 1
  JOIN users u ON u.id = a.studentId
  JOIN course_variants cv ON cv.id = sce.courseVarientId
  JOIN courses c ON c.id = cv.courseId
  LEFT JOIN sections s ON s.id = sce.sectionId
  WHERE COALESCE(sce.whetherUnEnroll, 0) = 0
  ORDER BY u.code, c.courseCode;
END
$$

-- ---------------------------------------------------------------------------------------------------------
-- Student journey
-- ---------------------------------------------------------------------------------------------------------

-- StudentJourneyDAOImpl.setStudentJourneyAttributes (SetStudentJourneyAttributesJob): each student journey row's
-- attribute text (its enrollment, period and result statuses) in student_journey_attributes, for one
-- student and admission or (both NULL) for all; the ids come after the block the entity's id generator
-- (student_journey_attributes_seq, allocation 50) has handed out, which then moves past them
CREATE OR REPLACE PROCEDURE setStudentJourneyAttributes(IN p_studentId BIGINT, IN p_admissionId BIGINT)
BEGIN
  DECLARE v_next BIGINT;
  SELECT COALESCE(MAX(next_val), 1) INTO v_next FROM student_journey_attributes_seq FOR UPDATE;
  DELETE sja FROM student_journey_attributes sja JOIN student_journey sj ON sj.id = sja.studentJourneyId
  WHERE (p_studentId IS NULL OR sj.studentId = p_studentId) AND (p_admissionId IS NULL OR sj.admissionId = p_admissionId);
  SET @academia_id = v_next;
  INSERT INTO student_journey_attributes (id, lastUpdate, studentJourneyId, attributeValue)
  SELECT (@academia_id := @academia_id + 1), NOW(), sj.id,
         CONCAT_WS(' | ', sj.enrollmentStatus, sj.periodStatus, sj.resultStatus)
  FROM student_journey sj
  WHERE (p_studentId IS NULL OR sj.studentId = p_studentId) AND (p_admissionId IS NULL OR sj.admissionId = p_admissionId);
  IF EXISTS (SELECT 1 FROM student_journey_attributes_seq) THEN
    UPDATE student_journey_attributes_seq SET next_val = @academia_id + 100;
  ELSE
    INSERT INTO student_journey_attributes_seq (next_val) VALUES (@academia_id + 100);
  END IF;
END
$$

-- BillHeaderDAOImpl.netsuiteFetchCancelInvoiceToBePushed (CancelInvoiceInNetsuiteJob): invoices and credit notes in
-- NetSuite whose bill is cancelled in Academia and not yet cancelled there (entity WSNetsuiteCancelInvoiceModel)
CREATE OR REPLACE PROCEDURE netsuiteFetchCancelInvoiceToBePushed()
BEGIN
  SELECT m.id AS netsuiteInvoiceMappingId, m.netsuiteCustomerId AS netsuiteCustomerId,
         m.netsuiteInvoiceId AS netsuiteInvoiceId, m.academiaUserId AS academiaUserId,
         m.academiaStudentCode AS academiaStudentCode, m.billHeaderId AS billHeaderId, m.billNo AS billNo,
         m.isCancelled AS isCancelled, m.isCreditNote AS isCreditNote
  FROM netsuite_create_invoice_mapping m
  JOIN bill_header bh ON bh.id = m.billHeaderId
  WHERE bh.billStatus = 'CANCELLED' AND COALESCE(m.isCancelled, 0) = 0;
END
$$
