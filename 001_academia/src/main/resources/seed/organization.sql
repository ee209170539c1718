-- The one organization the server reads at start (ApplicationBootLoader, OrganizationService.findOrganization),
-- in its plainest form: inserted once into the schema that Hibernate has just updated, left alone afterwards.
-- Its folders are on this machine; the date and time formats stay the defaults (no organization settings).
INSERT INTO organizations (id, version, lastUpdate, orgName, typeCode, activeDBPath, archiveDBPath)
SELECT 1, 0, NOW(), 'Academia', 'COLLEGE', '/tmp/academia/db/active', '/tmp/academia/db/archive' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM organizations);
-- later organizations take ids past this row and past the generator's first block
UPDATE organizations_seq SET next_val = 101 WHERE next_val < 101;
-- The system user (id 1) that the jobs and services record as the one who changed a row (they set the user id 1
-- themselves). It has no password, so no login matches it.
INSERT INTO users (id, version, lastUpdate, code, firstName, lastName, status, whetherSystemUser, whetherDeleted,
                   lockedStatus, temporaryInActive, noOfLoginFailed, lockedOn, lastLockReleaseDate)
SELECT 1, 0, NOW(), 'system', 'System', 'User', 1, 1, 0, 0, 0, 0, NOW(), NOW() FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM users WHERE id = 1);
UPDATE users_seq SET next_val = 101 WHERE next_val < 101;
-- The portal users the logins look up by their fixed code (LoginServiceImpl): the applicant portal's, id 3 (the login
-- history reads id 3 as the applicant portal), and the enquiry portal's; no password, so no login matches them.
-- APPLICANT_PORTAL_USER is 21 characters: a user's code takes 30 (User), also in a database made before.
ALTER TABLE users MODIFY code VARCHAR(30);
ALTER TABLE users_history MODIFY code VARCHAR(30);
INSERT INTO users (id, version, lastUpdate, code, firstName, lastName, status, whetherSystemUser, whetherDeleted,
                   lockedStatus, temporaryInActive, noOfLoginFailed, lockedOn, lastLockReleaseDate)
SELECT 3, 0, NOW(), 'APPLICANT_PORTAL_USER', 'Applicant', 'Portal', 1, 0, 0, 0, 0, 0, NOW(), NOW() FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM users WHERE id = 3 OR code = 'APPLICANT_PORTAL_USER');
INSERT INTO users (id, version, lastUpdate, code, firstName, lastName, status, whetherSystemUser, whetherDeleted,
                   lockedStatus, temporaryInActive, noOfLoginFailed, lockedOn, lastLockReleaseDate)
SELECT 4, 0, NOW(), 'ENQUIRY_PORTAL_USER', 'Enquiry', 'Portal', 1, 0, 0, 0, 0, 0, NOW(), NOW() FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM users WHERE id = 4 OR code = 'ENQUIRY_PORTAL_USER');
-- The organization's Boolean settings that the code reads without a null check start as false (NULL throws there);
-- a value already set stays. The admin changes them at /organization (updateCreditFeeMappingConfig,
-- setCourseFeeDefinitionConfig, updateFeesAndPaymentOtherSettings, ...).
UPDATE organizations SET whetherCourseFeeDefinitionConfig = COALESCE(whetherCourseFeeDefinitionConfig, 0),
       whetherCreditFeeMappingConfig = COALESCE(whetherCreditFeeMappingConfig, 0),
       isAutoSettlementVoucherType = COALESCE(isAutoSettlementVoucherType, 0),
       whetherOnlinePaymentSettings = COALESCE(whetherOnlinePaymentSettings, 0),
       whetherDiscountDateSetting = COALESCE(whetherDiscountDateSetting, 0),
       whetherFeeForCourseEnrollment = COALESCE(whetherFeeForCourseEnrollment, 0),
       isLateFeeAssociatedWithMainBill = COALESCE(isLateFeeAssociatedWithMainBill, 0),
       isCreditNoteCancellationWithBillCancellation = COALESCE(isCreditNoteCancellationWithBillCancellation, 0),
       isPaymentPlanCalculationWithOutstanding = COALESCE(isPaymentPlanCalculationWithOutstanding, 0),
       receiptRemainsCaseofTransfer = COALESCE(receiptRemainsCaseofTransfer, 0),
       escapeRetainFeesandPaymentsOnProrata = COALESCE(escapeRetainFeesandPaymentsOnProrata, 0)
WHERE id = 1;
