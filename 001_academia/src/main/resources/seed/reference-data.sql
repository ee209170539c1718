-- The program's own fixed vocabulary: the rows that the code looks up by a fixed id, code or name and that no
-- endpoint makes. Each row is inserted when absent, after Hibernate has updated the schema; rows already there
-- (renamed or changed by a user) are left alone. Each generator sequence is then moved past the seeded ids.
-- No institution configuration (program groups, payment modes, drop-down values, templates) and no list of the
-- world's countries or cities: a user enters those at /rest/standardMaster/create once these rows exist.

-- The generic masters (StandardMasterResource: /standardMaster/create, /saveChildMaster, /update, the grids):
-- one row per StandardMasterEnum constant, masterName the constant's name (looked up by getStandardMasterName
-- and findAllByMasterName: CITY, COUNTRY_REGION, BANK_DRAWN_ON_MASTER), tableName its table. A country's child
-- master is its regions, a region's its cities (set after the rows below). Generated from StandardMasterEnum.
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academy_year', 'ACADEMY_YEAR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMY_YEAR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academy_year_tenure', 'ACADEMY_YEAR_TENURE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMY_YEAR_TENURE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enquiry_type', 'ENQUIRY_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'country_region', 'COUNTRY_REGION', 1, 1, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COUNTRY_REGION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'refund_reasons', 'REFUND_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REFUND_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'country', 'COUNTRY', 1, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COUNTRY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'city', 'CITY', 0, 1, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_group', 'PROGRAM_GROUP', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_GROUP');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'topic_depth', 'TOPIC_DEPTH', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TOPIC_DEPTH');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_period_type', 'PROGRAM_PERIOD_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_PERIOD_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'media', 'MEDIA', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEDIA');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'selection_stage', 'SELECTION_STAGE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SELECTION_STAGE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'drop_down', 'DROP_DOWN', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DROP_DOWN');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'complaint_types', 'COMPLAINT_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COMPLAINT_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'component_type', 'GRIEVANCE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GRIEVANCE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'scholarship_organizations', 'SCHOLARSHOP_ORGANIZATIONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SCHOLARSHOP_ORGANIZATIONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'reopen_reason', 'REOPEN_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REOPEN_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'closure_reason', 'CLOSURE_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CLOSURE_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enq_program_master', 'ENQ_PROGRAM_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQ_PROGRAM_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enq_intermediate_type', 'ENQ_INTERMEDIATE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQ_INTERMEDIATE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'experience_types', 'EXPERIENCE_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXPERIENCE_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'medical_condition_types', 'MEDICAL_CONDITIONAL_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEDICAL_CONDITIONAL_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'subjects', 'SUBJECTS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SUBJECTS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_subject_mapping', 'PROGRAM_SUBJECT_MAPPING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_SUBJECT_MAPPING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'programs', 'PROGRAMS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAMS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'batches', 'BATCHES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BATCHES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'free_form_request_categories', 'FREE_FORM_REQUEST_CATEGORIES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FREE_FORM_REQUEST_CATEGORIES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'free_form_request_types', 'FREE_FORM_REQUEST_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FREE_FORM_REQUEST_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enq_default_user', 'ENQUIRY_DEFAULT_USER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_DEFAULT_USER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'temp_emp_leave', 'TEMPORARY_EMPLOYEE_LEAVE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TEMPORARY_EMPLOYEE_LEAVE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enq_priority', 'ENQUIRY_PRIORITY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_PRIORITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enq_negative_list', 'ENQUIRY_NEGATIVE_LIST', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_NEGATIVE_LIST');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'fee_refund_modes', 'FEE_REFUND_MODES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FEE_REFUND_MODES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'fee_heads', 'FEE_HEADS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FEE_HEADS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'fee_payment_modes', 'FEE_PAYMENT_MODES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FEE_PAYMENT_MODES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'evaluation_plan_other_category', 'EVALUATION_PLAN_OTHER_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EVALUATION_PLAN_OTHER_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'evaluation_plan_other_sub_category', 'EVAULATION_PLAN_OTHER_SUB_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EVAULATION_PLAN_OTHER_SUB_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'external_course_assessment', 'EXTERNAL_COURSE_ASSESSMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXTERNAL_COURSE_ASSESSMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'fee_third_parties', 'FEE_THIRD_PARTIES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FEE_THIRD_PARTIES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'designations', 'DESIGNATIONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DESIGNATIONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'discount_code', 'DISCOUNT_CODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DISCOUNT_CODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'service_received', 'SERVICE_RECEIVED', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SERVICE_RECEIVED');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'dependent_bill_type', 'DEPENDENT_BILL_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DEPENDENT_BILL_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'reservation_category', 'RESERVATION_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESERVATION_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'income_slabs', 'INCOME_SLABS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INCOME_SLABS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'seat_types', 'SEAT_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SEAT_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'leave_status', 'LEAVE_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LEAVE_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'bank_drawn_on_master', 'BANK_DRAWN_ON_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BANK_DRAWN_ON_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'grade_type', 'GRADE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GRADE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'google_captcha', 'GOOGLE_CAPTCHA', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GOOGLE_CAPTCHA');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'distribution_mode', 'DISTRIBUTION_MODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DISTRIBUTION_MODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_read_type', 'COURSE_READ_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_READ_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'termination_reasons', 'TERMINATION_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TERMINATION_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'debarment_reasons', 'DEBARMENT_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DEBARMENT_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'evaluation_type', 'EVALUATION_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EVALUATION_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'evaluation_sub_type', 'EVALUATION_SUB_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EVALUATION_SUB_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'res_unavail_reason', 'RESOURCE_UNAVAILABLE_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESOURCE_UNAVAILABLE_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'salutations', 'SALUTATIONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SALUTATIONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'nationalities', 'NATIONALITIES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'NATIONALITIES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'checklist', 'CHECKLIST', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CHECKLIST');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'request_handover_modes', 'REQUEST_HANDOVER_MODES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REQUEST_HANDOVER_MODES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'organization_unit_types', 'ORGANIZATION_UNIT_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ORGANIZATION_UNIT_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'religions', 'RELIGIONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RELIGIONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'resource_types', 'RESOURCE_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESOURCE_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'document_types', 'DOCUMENT_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DOCUMENT_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'application_prog_approval_reasons', 'APPLICATION_PROGRAM_APPROVAL_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'APPLICATION_PROGRAM_APPROVAL_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'caste_categories', 'CASTE_CATEGORIES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CASTE_CATEGORIES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'application_prog_rejection_reasons', 'APPLICAITON_PROGRAM_REJECTION_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'APPLICAITON_PROGRAM_REJECTION_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'application_prog_withdraw_reasons', 'APPLICATION_PROGRAM_WITHDRAW_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'APPLICATION_PROGRAM_WITHDRAW_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'transfer_reasons', 'TRANSER_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANSER_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_malpractice_type', 'EXAM_MALPRACTICE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_MALPRACTICE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enquiry_source', 'ENQUIRY_SOURCE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_SOURCE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'activity_type', 'ACTIVITY_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACTIVITY_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'incident_types', 'INCIDENT_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INCIDENT_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'incident_rating', 'INCIDENT_RATING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INCIDENT_RATING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'category_of_incident', 'CATEGORY_OF_INCIDENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CATEGORY_OF_INCIDENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_passed', 'EXAM_PASSED', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_PASSED');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'accounting_year_type', 'ACCOUNTING_YEAR_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACCOUNTING_YEAR_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'accounting_year', 'ACCOUNTING_YEAR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACCOUNTING_YEAR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'application_form_collector', 'APPLICATION_FORM_COLLECTOR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'APPLICATION_FORM_COLLECTOR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'email_server_configuration', 'EMAIL_SERVER_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EMAIL_SERVER_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sms_gateway_configuration', 'SMS_GATEWAY_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SMS_GATEWAY_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'trans_route_location', 'TRANSPORT_ROUTE_LOCATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANSPORT_ROUTE_LOCATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'trans_vehicle_sub_type', 'TRANSPORT_VEHICLE_SUB_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANSPORT_VEHICLE_SUB_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'trans_route_location_academy_location', 'TRANSPORT_ROUTE_LOCATION_ACADEMY_LOCATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANSPORT_ROUTE_LOCATION_ACADEMY_LOCATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'attendance_academy_location', 'ATTENDANCE_ACADEMY_LOCATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ATTENDANCE_ACADEMY_LOCATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'examination_remark', 'EXAMINATION_REMARK', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAMINATION_REMARK');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_remark', 'COURSE_REMARK', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_REMARK');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'external_course_master', 'EXTERNAL_COURSE_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXTERNAL_COURSE_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'community', 'COMMUNITY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COMMUNITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'invt_type_master', 'INVITATION_TYPE_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INVITATION_TYPE_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'invt_publisher_master', 'INVITATION_PUBLISHER_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INVITATION_PUBLISHER_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'moodle_setup_info', 'MOODLE_SETUP_INFO', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOODLE_SETUP_INFO');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'drool_rules', 'DROOL_RULES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DROOL_RULES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'gps_setup_info', 'GPS_SETUP_INFO', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GPS_SETUP_INFO');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'survey_setup_configuration', 'SURVEY_SETUP_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SURVEY_SETUP_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academy_location', 'ACADEMY_LOCATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMY_LOCATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'currency', 'CURRENCY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CURRENCY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_group', 'COURSE_GROUP', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_GROUP');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'documents', 'DOCUMENTS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DOCUMENTS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'users', 'USERS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'USERS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enq_referrer_type', 'ENQUIRY_REFERRER_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_REFERRER_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'trans_service_route_academy_location', 'TRANS_SERVICE_ROUTE_ACADEMY_LOCATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANS_SERVICE_ROUTE_ACADEMY_LOCATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'courses', 'COURSES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'invt_service_provider_master', 'INVT_SERVICE_PROVIDER_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INVT_SERVICE_PROVIDER_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'research_type', 'RESEARCH_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESEARCH_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'publication_index', 'PUBLICATION_INDEX', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PUBLICATION_INDEX');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'publication_year', 'PUBLICATION_YEAR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PUBLICATION_YEAR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'conference_journal_type', 'CONFERENCE_JOURNAL_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CONFERENCE_JOURNAL_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'seminar_type', 'SEMINAR_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SEMINAR_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'training_type', 'TRAINING_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRAINING_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'social_login_academia_integration', 'SOCIAL_LOGIN_ACADEMIA_INTEGRATIN', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SOCIAL_LOGIN_ACADEMIA_INTEGRATIN');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'social_login_integration', 'SOCIAL_LOGIN_INTEGRATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SOCIAL_LOGIN_INTEGRATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'usage_report_email_conf_drop_down', 'USAGE_REPORT_EMAIL_CONF_DROP_DOWN', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'USAGE_REPORT_EMAIL_CONF_DROP_DOWN');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'daily_usage_report_from_email_conf', 'DAILY_USAGE_REPORT_FROM_EMAIL_CONF', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DAILY_USAGE_REPORT_FROM_EMAIL_CONF');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_cancellation_reason', 'HOSTEL_CANCELLATION_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_CANCELLATION_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_checkout_reason', 'HOSTEL_CHECKOUT_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_CHECKOUT_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_status_change_reason', 'HOSTEL_STATUS_CHANGE_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_STATUS_CHANGE_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academic_topics', 'ACADEMIC_TOPICS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMIC_TOPICS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academic_sub_topics', 'ACADEMIC_SUB_TOPICS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMIC_SUB_TOPICS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'study_mode', 'STUDY_MODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDY_MODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'result_status', 'RESULT_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESULT_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'examination_year', 'EXAMINATION_YEAR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAMINATION_YEAR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'examination_name', 'EXAMINATION_NAME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAMINATION_NAME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'identity_type', 'IDENTITY_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'IDENTITY_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'non_detention_reason', 'NON_DETENTION_REASONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'NON_DETENTION_REASONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_document_name', 'EXAM_DOCUMENT_NAME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_DOCUMENT_NAME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hr_leave_document_master', 'HR_LEAVE_DOCUMENT_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HR_LEAVE_DOCUMENT_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'domicile', 'DOMICILE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DOMICILE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ageing_bracket', 'AGEING_BRACKET', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AGEING_BRACKET');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ageing_bracket_child', 'AGEING_BRACKET_CHILD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AGEING_BRACKET_CHILD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_document_master', 'PLACEMENT_DOCUMENT_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_DOCUMENT_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_designation', 'PLACEMENT_DESIGNATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_DESIGNATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_salary_range', 'PLACEMENT_SALARY_RANGE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_SALARY_RANGE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_job_location_master', 'PLACEMENT_JOB_LOCATION_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_JOB_LOCATION_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mobile_payment_info', 'MOBILE_PAYMENT_INFO', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOBILE_PAYMENT_INFO');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'file_type', 'FILE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FILE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_category', 'PROGRAM_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_category', 'COURSE_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'account_type', 'ACCOUNT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACCOUNT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sg_visitor_card', 'SG_VISITOR_CARD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SG_VISITOR_CARD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sg_visitor_category', 'SG_VISITOR_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SG_VISITOR_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sg_reason_for_visit', 'SG_REASON_FOR_VISIT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SG_REASON_FOR_VISIT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sg_visit_status', 'SG_VISIT_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SG_VISIT_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'request_status', 'REQUEST_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REQUEST_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'intake_year', 'INTAKE_YEAR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INTAKE_YEAR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academic_term', 'ACADEMIC_TERM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMIC_TERM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'medicine_details', 'MEDICINE_DETAIL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEDICINE_DETAIL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'affiliated_university', 'AFFILIATED_UNIVERSITY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AFFILIATED_UNIVERSITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enquiry_mode', 'ENQUIRY_MODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_MODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'email_valid_domain_configuration', 'EMAIL_VALID_DOMAIN_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EMAIL_VALID_DOMAIN_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'relationship_type', 'RELATIONSHIP_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RELATIONSHIP_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'payment_gateway_master', 'PAYMENT_GATEWAY_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PAYMENT_GATEWAY_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'standard_payment_gateway', 'STANDARD_PAYMENT_GATEWAY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STANDARD_PAYMENT_GATEWAY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'subject_type', 'SUBJECT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SUBJECT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ftp_server_configuration', 'FTP_SERVER_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FTP_SERVER_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_status', 'STUDENT_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'discount_type', 'DISCOUNT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DISCOUNT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'discount_type_percentage', 'DISCOUNT_TYPE_PERCENTAGE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DISCOUNT_TYPE_PERCENTAGE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'attendance_marking_type', 'ATTENDANCE_MARKING_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ATTENDANCE_MARKING_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'membership_status', 'MEMBERSHIP_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEMBERSHIP_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'timesheet_period', 'TIMESHEET_PERIOD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TIMESHEET_PERIOD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'identity_manager', 'IDENTITY_MANAGER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'IDENTITY_MANAGER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_phase', 'PROGRAM_PHASE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_PHASE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_result_status', 'EXAM_RESULT_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_RESULT_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'infirmary_reason', 'INFIRMARY_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INFIRMARY_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'lesson_plan_duration', 'LESSON_PLAN_DURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LESSON_PLAN_DURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'objective', 'OBJECTIVE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'OBJECTIVE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'infirmary_outcome', 'INFIRMARY_OUTCOME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INFIRMARY_OUTCOME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'employee_attendance_marking_type', 'EMPLOYEE_ATTENDANCE_MARKING_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EMPLOYEE_ATTENDANCE_MARKING_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'email_domain_configuration', 'EMAIL_DOMAIN_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EMAIL_DOMAIN_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'fire_base_server_configuration', 'FIRE_BASE_SERVER_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FIRE_BASE_SERVER_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'marks_range_bracket', 'MARKS_RANGE_BRACKET', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MARKS_RANGE_BRACKET');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'age_group', 'AGEGROUP', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AGEGROUP');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'remark_user_type', 'REMARK_USER_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REMARK_USER_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mobile_platform_detail', 'MOBILE_APPLICATION_VERSIONING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOBILE_APPLICATION_VERSIONING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mobile_feature_detail', 'MOBILE_FEATURE_VERSIONING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOBILE_FEATURE_VERSIONING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'reason_for_follow_up', 'REASON_FOR_FOLLOW_UP', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REASON_FOR_FOLLOW_UP');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'follow_up_activity_status', 'FOLLOW_UP_ACTIVITY_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FOLLOW_UP_ACTIVITY_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'medium_of_instruction', 'MEDIUM_OF_INSTRUCTION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEDIUM_OF_INSTRUCTION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'follow_up_activity_type', 'FOLLOW_UP_ACTIVITY_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FOLLOW_UP_ACTIVITY_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'patent_type', 'PATENT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PATENT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'heqf_level', 'HEQF_LEVEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HEQF_LEVEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'academic_award', 'ACADEMIC_AWARD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACADEMIC_AWARD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mode_of_delivery', 'MODE_OF_DELIVERY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MODE_OF_DELIVERY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'registration_type', 'REGISTRATION_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REGISTRATION_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sg_hours', 'SG_HOURS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SG_HOURS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sg_minute', 'SG_MINUTE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SG_MINUTE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'multi_factor_authentication', 'MULTI_FACTOR_AUTHENTICATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MULTI_FACTOR_AUTHENTICATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'payment_gateway_master_mobile_application', 'PAYMENTGATEWAYMOBILEAPPLICATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PAYMENTGATEWAYMOBILEAPPLICATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'gender', 'GENDER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GENDER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mobile_application_feedback', 'MOBILEAPPLICATIONFEEDBACK', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOBILEAPPLICATIONFEEDBACK');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mobile_feedback', 'MOBILEFEEDBACK', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOBILEFEEDBACK');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'application_default_user', 'APPLICATION_DEFAULT_USER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'APPLICATION_DEFAULT_USER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'review_parameter', 'REVIEW_PARAMETER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REVIEW_PARAMETER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'review_parameter_rating', 'REVIEW_PARAMETER_RATING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REVIEW_PARAMETER_RATING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'obe_correlation_level', 'OBE_CORRELATION_LEVEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'OBE_CORRELATION_LEVEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'section_master', 'SECTION_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SECTION_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'multi_language', 'MULTI_LANGUAGE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MULTI_LANGUAGE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'voip_call_setting', 'VOIP_CALL_SETTING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'VOIP_CALL_SETTING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'faculty_type', 'FACULTY_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FACULTY_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_board_master', 'EXAM_BOARD_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_BOARD_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'cost_centre', 'COST_CENTRE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COST_CENTRE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'cost_centre_child_transaction', 'COST_CENTRE_CHILD_TRANSACTION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COST_CENTRE_CHILD_TRANSACTION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'document_status', 'DOCUMENT_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DOCUMENT_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'id_type', 'ID_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ID_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_group_affiliation', 'COURSE_GROUP_AFFILIATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_GROUP_AFFILIATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_group_cesm', 'PROGRAM_GROUP_CESM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_GROUP_CESM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_cesm', 'PROGRAM_CESM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_CESM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_nqf_level', 'COURSE_NQF_LEVEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_NQF_LEVEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'course_cesm_code', 'COURSE_CESM_CODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COURSE_CESM_CODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'period_year', 'PERIOD_YEAR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PERIOD_YEAR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'bank_drawn_child', 'BANK_DRAWN_CHILD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BANK_DRAWN_CHILD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'current_grade', 'CURRENT_GRADE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CURRENT_GRADE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'education_department', 'EDUCATION_DEPARTMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EDUCATION_DEPARTMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'conversion_master', 'CONVERSION_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CONVERSION_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'institute_type', 'INSTITUTE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INSTITUTE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'debit_order_date', 'DEBIT_ORDER_DATE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DEBIT_ORDER_DATE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'no_registration_reason', 'NO_REGISTRATION_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'NO_REGISTRATION_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'registration_term', 'REGISTRATION_TERM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REGISTRATION_TERM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'admission_condition', 'ADMISSION_CONDITION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ADMISSION_CONDITION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'marital_status', 'MARITAL_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MARITAL_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'misconduct_type', 'MISCONDUCT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MISCONDUCT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'temp_suspen_access_restriction', 'TEMP_SUSPEN_ACCESS_RESTRICTION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TEMP_SUSPEN_ACCESS_RESTRICTION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'appeal_outcome', 'APPEAL_OUTCOME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'APPEAL_OUTCOME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sanction_type', 'SANCTION_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SANCTION_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'current_activity', 'CURRENT_ACTIVITY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CURRENT_ACTIVITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_center_csm', 'EXAM_CENTER_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_CENTER_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'election_type_csm', 'ELECTION_TYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ELECTION_TYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'functionary_type', 'FUNCTIONARY_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FUNCTIONARY_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'monthly_report_master_osm', 'MONTHLY_REPORT_MASTER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MONTHLY_REPORT_MASTER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'financial_resource', 'FINANCIAL_RESOURCE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FINANCIAL_RESOURCE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'financial_resource_child', 'FINANCIAL_RESOURCE_CHILD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FINANCIAL_RESOURCE_CHILD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'thesis_approval_body', 'THESIS_APPROVAL_BODY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'THESIS_APPROVAL_BODY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'diet_preference', 'DIET_PREFERENCE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DIET_PREFERENCE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'thesis_approval_status', 'THESIS_APPROVAL_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'THESIS_APPROVAL_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'meal_type_csm', 'MEAL_TYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEAL_TYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'industry', 'INDUSTRY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INDUSTRY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'school_category_csm', 'SCHOOL_CATEGORY_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SCHOOL_CATEGORY_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'document_master_type', 'DOCUMENT_MASTER_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DOCUMENT_MASTER_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_activitytype_csm', 'PLACEMENT_ACTIVITYTYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_ACTIVITYTYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_followupstatus_csm', 'PLACEMENT_FOLLOWUPSTATUS_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_FOLLOWUPSTATUS_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_followupname_csm', 'PLACEMENT_FOLLOWUPNAME_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_FOLLOWUPNAME_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'eligibility_status', 'ELIGIBILITY_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ELIGIBILITY_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'heqsf_level', 'HEQSF_LEVEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HEQSF_LEVEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'prog_endorsed_status', 'PROG_ENDORSED_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROG_ENDORSED_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'achievement_type', 'ACHIEVEMENT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACHIEVEMENT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_leavetype_csm', 'STUDENT_LEAVETYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_LEAVETYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'arms_of_service', 'ARMS_OF_SERVICE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ARMS_OF_SERVICE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mustering', 'MUSTERING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MUSTERING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'assessment_event_names', 'ASSESSMENT_EVENT_NAMES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ASSESSMENT_EVENT_NAMES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_student_category', 'HOSTEL_STUDENT_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_STUDENT_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_endorsement', 'PROGRAM_ENDORSEMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_ENDORSEMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_waiting_list_type_csm', 'HOSTEL_WAITING_LIST_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_WAITING_LIST_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_mode_of_delivery', 'PLACEMENT_MODE_OF_DELIVERY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_MODE_OF_DELIVERY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'placement_type_of_agreement', 'PLACEMENT_TYPE_OF_AGREEMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PLACEMENT_TYPE_OF_AGREEMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'area_of_interest', 'AREA_OF_INTEREST', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AREA_OF_INTEREST');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'disciplinary_determination', 'DISCIPLINARY_DETERMINATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DISCIPLINARY_DETERMINATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'catalogue_content', 'CATALOGUE_CONTENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CATALOGUE_CONTENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'current_activity_exam_mapping', 'CURRENT_ACTIVITY_EXAM_MAPPING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CURRENT_ACTIVITY_EXAM_MAPPING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_collaboration', 'PROGRAM_COLLABORATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_COLLABORATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_mode_offering', 'PROGRAM_MODE_OFFERING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_MODE_OFFERING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'cluster_code', 'CLUSTER_CODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CLUSTER_CODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_nqf_level', 'PROGRAM_NQF_LEVEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_NQF_LEVEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'computer_user_area', 'COMPUTER_USER_AREA', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COMPUTER_USER_AREA');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_type_csm', 'HOSTEL_TYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_TYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'manage_marks_moderation_reason', 'MANAGE_MARKS_MODERATION_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MANAGE_MARKS_MODERATION_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'meta_course', 'META_COURSE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'META_COURSE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_group_finance', 'PROGRAM_GROUP_FINANCE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_GROUP_FINANCE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'report_rating', 'REPORT_RATING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REPORT_RATING');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'examiner_type', 'EXAMINER_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAMINER_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'exam_type', 'EXAM_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAM_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'examiner_Approval_Body', 'EXAMINER_APPROVAL_BODY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXAMINER_APPROVAL_BODY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'flag_color', 'FLAG_COLOR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FLAG_COLOR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'aggregations', 'AGGREGATIONS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AGGREGATIONS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'research_activity', 'RESEARCH_ACTIVITY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESEARCH_ACTIVITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'user_usage_email_internal', 'USER_USAGE_EMAIL_INTERNAL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'USER_USAGE_EMAIL_INTERNAL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'committee_type', 'COMMITTEE_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'COMMITTEE_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'membership_type', 'MEMBERSHIP_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MEMBERSHIP_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ou_department', 'OU_DEPARTMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'OU_DEPARTMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'lession_planning_type', 'LESSION_PLANNING_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LESSION_PLANNING_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'lesson_planning_assessment_transferred_skill', 'LESSON_PLANNING_ASSESSMENT_TRANSFERRED_SKILL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LESSON_PLANNING_ASSESSMENT_TRANSFERRED_SKILL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'merchant_item_code', 'MERCHANT_ITEM_CODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MERCHANT_ITEM_CODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'lesson_plan_assessment_learning_outcome', 'LESSON_PLAN_ASSESSMENT_LEARNING_OUTCOME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LESSON_PLAN_ASSESSMENT_LEARNING_OUTCOME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'lesson_planning_exam_duration', 'LESSON_PLANNING_EXAM_DURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LESSON_PLANNING_EXAM_DURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'usage_report_email_configuration', 'USAGE_REPORT_EMAIL_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'USAGE_REPORT_EMAIL_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'period_event_name_csm', 'PERIOD_EVEMT_NAME_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PERIOD_EVEMT_NAME_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'progression_status', 'PROGRESSION_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRESSION_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'lesson_planning_sub_objective_csm', 'LESSON_PLANNING_SUB_OBJECTIVE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LESSON_PLANNING_SUB_OBJECTIVE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_journey_added_status', 'STUDENT_JOURNEY_ADDED_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_JOURNEY_ADDED_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'smtp_oauth_two_configuration', 'SMTP_OAUTH_TWO_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SMTP_OAUTH_TWO_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'internal_administrator', 'INTERNAL_ADMINISTRATOR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INTERNAL_ADMINISTRATOR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'award_rejection_reason', 'AWARD_REJECTION_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AWARD_REJECTION_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_result_report', 'STUDENT_RESULT_REPORT_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_RESULT_REPORT_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'blooms_taxonomy_level', 'BLOOMS_TEXONOMY_LEVEL_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BLOOMS_TEXONOMY_LEVEL_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_mark_remark_entry', 'STUDENT_MARK_REMARK_ENTRY_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_MARK_REMARK_ENTRY_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'admission_inactive_reason', 'ADMISSION_INACTIVE_REASON_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ADMISSION_INACTIVE_REASON_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_assessment_report', 'STUDENT_ASSESSMENT_REPORT_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_ASSESSMENT_REPORT_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'google_calendar_integration', 'GOOGLE_CALENDAR_INTEGRATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GOOGLE_CALENDAR_INTEGRATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hostel_age_restriction_type', 'HOSTEL_AGE_RESTRICTION_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOSTEL_AGE_RESTRICTION_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'expenditure_type_csm', 'EXPENDITURE_TYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXPENDITURE_TYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'expenditure_organization_csm', 'EXPENDITURE_ORGANIZATION_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EXPENDITURE_ORGANIZATION_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'multipleReason', 'MULTIPLE_REASON_REQUIRED', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MULTIPLE_REASON_REQUIRED');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_specialization_csm', 'STUDENT_SPECIALIZATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_SPECIALIZATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_classification_csm', 'STUDENT_CLASSIFICATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_CLASSIFICATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'whether_group_or_individual', 'WHETHER_GROUP_OR_INDIVIDUAL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'WHETHER_GROUP_OR_INDIVIDUAL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'student_award_delivery_method_csm', 'STUDENT_AWARD_DELIVERY_METHOD', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDENT_AWARD_DELIVERY_METHOD');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'learning_allowances_csm', 'LEARNING_ALLOWANCES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'LEARNING_ALLOWANCES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_completion_award_type_csm', 'PROGRAM_COMPLETION_AWARD_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_COMPLETION_AWARD_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_type', 'QUALIFICATION_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_category', 'QUALIFICATION_CATEGORY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_CATEGORY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_name', 'QUALIFICATION_NAME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_NAME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_major', 'QUALIFICATION_MAJOR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_MAJOR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_institution', 'QUALIFICATION_INSTITUTION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_INSTITUTION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_approval_level', 'QUALIFICATION_APPROVALLEVEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_APPROVALLEVEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_used_in_approval', 'QUALIFICATION_USEDINAPPROVAL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_USEDINAPPROVAL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'agenda_number_csm', 'AGENDA_NUMBER_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AGENDA_NUMBER_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'readmission_reason_csm', 'READMISSION_REASON_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'READMISSION_REASON_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'readmission_reason_child_csm', 'READMISSION_REASON_CHILD_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'READMISSION_REASON_CHILD_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'government_sponsor_csm', 'GOVERNMENT_SPONSOR', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GOVERNMENT_SPONSOR');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'Inactive_Student_Service_Request', 'INACTIVE_STUDENT_SERVICE_REQUEST', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INACTIVE_STUDENT_SERVICE_REQUEST');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'Promotion_Eligibility_Rule', 'BYPASS_PROGRESSION_ELIGIBILITY_RULES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BYPASS_PROGRESSION_ELIGIBILITY_RULES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'bill_label', 'BILL_LABEL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BILL_LABEL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'pending_offer_letter_csm', 'PENDING_OFFER_FLAG', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PENDING_OFFER_FLAG');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'whatsapp_configuration', 'WHATSAPP_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'WHATSAPP_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'Manage_Section_CampusCode', 'MANAGE_SECTION_CAMPUSCODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MANAGE_SECTION_CAMPUSCODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'readmission_outcome', 'READMISSION_OUTCOME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'READMISSION_OUTCOME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'transfer_credit_result_status_csm', 'TRANSFER_CREDIT_RESULT_STATUS_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANSFER_CREDIT_RESULT_STATUS_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'change_enrollment_master_csm', 'CHANGE_ENROLLMENT_MASTER_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CHANGE_ENROLLMENT_MASTER_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'Mandatory_Course_Unenrollment', 'MANDATORY_COURSE_UNENROLLMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MANDATORY_COURSE_UNENROLLMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'flywire', 'FLYWIRE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FLYWIRE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'stripe', 'STRIPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STRIPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'network', 'NETWORK', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'NETWORK');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'city_pincode', 'CITY_PINCODE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CITY_PINCODE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'google_address_keyconfiguration', 'GOOGLE_ADDRESS_KEY_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GOOGLE_ADDRESS_KEY_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'monthly_report_master_osm_ins', 'MONTHLY_REPORT_MASTER_OSM_INS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MONTHLY_REPORT_MASTER_OSM_INS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ins_daily_usage_report_from_email_conf', 'INS_DAILY_USAGE_REPORT_FROM_EMAIL_CONF', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INS_DAILY_USAGE_REPORT_FROM_EMAIL_CONF');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'paytm', 'PAYTM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PAYTM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'usage_report_email_configuration_ins', 'USAGE_REPORT_EMAIL_CONFIGURATION_INS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'USAGE_REPORT_EMAIL_CONFIGURATION_INS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'dublin_descriptors_csm', 'DUBLIN_DESCRIPTORS_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DUBLIN_DESCRIPTORS_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_learning_outcome_csm', 'PROGRAM_LEARNING_OUTCOME_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_LEARNING_OUTCOME_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'general_education_category_csm', 'GENERAL_EDUCATION_CATEGORY_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GENERAL_EDUCATION_CATEGORY_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'dpo_payment_gateway', 'DPO_PAYMENT_GATEWAY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DPO_PAYMENT_GATEWAY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'seylan_payment_gateway', 'SEYLAN_PAYMENT_GATEWAY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SEYLAN_PAYMENT_GATEWAY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'penalty_csm', 'PENALTY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PENALTY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'outcome_csm', 'OUTCOME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'OUTCOME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'payu_payment_gateway', 'PAYU', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PAYU');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mips_payment_gateway', 'MIPS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MIPS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'aditya_birla_payment_gateway', 'ADITYABIRLA', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ADITYABIRLA');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'bsp_payment_gateway', 'BSP', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'BSP');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'jncb_payment_gateway', 'JNCB', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'JNCB');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'pay_duniya_payment_gateway', 'PAYDUNIYA', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PAYDUNIYA');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'paygate_payment_gateway', 'PAYGATE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PAYGATE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'transport_provider_name', 'TRANSPORT_PROVIDER_NAME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TRANSPORT_PROVIDER_NAME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'action_reason', 'ACTION_REASON', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACTION_REASON');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'authorize_payment_gateway', 'AUTORIZE_DOT_NET', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AUTORIZE_DOT_NET');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'gray_quest_payment_gateway', 'GRAY_QUEST', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GRAY_QUEST');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'icici_payment_gateway', 'ICICI_PAYMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ICICI_PAYMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'access_and_participation_flag', 'ACCESS_AND_PARTICIPATION_FLAG', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACCESS_AND_PARTICIPATION_FLAG');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'equivalent_or_lower_qualification', 'EQUIVALENT_OR_LOWER_QUALIFICATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EQUIVALENT_OR_LOWER_QUALIFICATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'financial_support_type', 'FINANCIAL_SUPPORT_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FINANCIAL_SUPPORT_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'funding_body', 'FUNDING_BODY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FUNDING_BODY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'funding_completion', 'FUNDING_COMPLETION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FUNDING_COMPLETION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'funding_length', 'FUNDING_LENGTH', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FUNDING_LENGTH');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'non_regulated_fee_flag', 'NON_REGULATED_FEE_FLAG', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'NON_REGULATED_FEE_FLAG');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mobile_scheme', 'MOBILE_SCHEME', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MOBILE_SCHEME');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'host_identifier_type', 'HOST_INDENTIFIER_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOST_INDENTIFIER_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'host_identifier', 'HOST_IDENTIFIER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HOST_IDENTIFIER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'activity_type_identifier', 'ACTIVITY_TYPE_INDENTIFIER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACTIVITY_TYPE_INDENTIFIER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'activity_duration_type', 'ACTIVITY_DURATION_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ACTIVITY_DURATION_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'study_intention', 'STUDY_INTENTION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'STUDY_INTENTION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'itt_entry_route', 'ITT_ENTRY_ROUTE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ITT_ENTRY_ROUTE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'fee_eligibility', 'FEE_ELIGIBILITY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'FEE_ELIGIBILITY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'incoming_exchange', 'INCOMING_EXCHANGE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'INCOMING_EXCHANGE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'nhs_employer', 'NHS_EMPLOYER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'NHS_EMPLOYER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualified_teacher_status', 'QUALIFIED_TEACHER_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFIED_TEACHER_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'research_council_student', 'RESEARCH_COUNCIL_STUDENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'RESEARCH_COUNCIL_STUDENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'reason_for_student_transfer', 'REASON_FOR_STUDENT_TRANSFER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REASON_FOR_STUDENT_TRANSFER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'reason_for_program_transfer', 'REASON_FOR_PROGRAM_TRANSFER', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REASON_FOR_PROGRAM_TRANSFER');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'reason_for_withdrawal_from_program', 'REASON_FOR_WITHDRAWAL_FROM_PROGRAM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'REASON_FOR_WITHDRAWAL_FROM_PROGRAM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'gender_identity_csm', 'GENDER_IDENTITY_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GENDER_IDENTITY_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'care_leaver_csm', 'CARE_LEAVER_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CARE_LEAVER_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sexual_orientation_csm', 'SEXUAL_ORIENTATION_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SEXUAL_ORIENTATION_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ethnicity_csm', 'ETHNICITY_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ETHNICITY_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'term_time_accomodation_type_csm', 'TERM_TIME_ACCOMODATION_TYPE_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TERM_TIME_ACCOMODATION_TYPE_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_specific_initiative', 'PROGRAM_SPECIFIC_INITIATIVE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_SPECIFIC_INITIATIVE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_roles_type', 'PROGRAM_ROLES_TYPE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_ROLES_TYPE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'program_roles', 'PROGRAM_ROLES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'PROGRAM_ROLES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'hesa_subject', 'HESA_SUBJECT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'HESA_SUBJECT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'unit_of_assessment', 'UNIT_OF_ASSESSMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'UNIT_OF_ASSESSMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'qualification_specialism', 'QUALIFICATION_SPECIALISM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'QUALIFICATION_SPECIALISM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'curriculum_accrediation', 'CURRICULUM_ACCREDITATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CURRICULUM_ACCREDITATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'venue_ukprn', 'VENUE_UKPRN', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'VENUE_UKPRN');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'general_survey_csm', 'GENERAL_SURVEY', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'GENERAL_SURVEY');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'doku_payment_gateway', 'DOKU_PAYMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'DOKU_PAYMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'mytmoney_payment_gateway', 'MYTMONEY_PAYMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MYTMONEY_PAYMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'd365_soa_conf', 'D365_STATEMENT_OF_ACCOUNT_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'D365_STATEMENT_OF_ACCOUNT_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'south_african_nationalid_validation', 'SOUTH_AFRICAN_VALIDATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SOUTH_AFRICAN_VALIDATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'employment_status_csm', 'EMPLOYMENT_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'EMPLOYMENT_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'ccavenue_payment_gateway', 'CCAVENUE_PAYMENT', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CCAVENUE_PAYMENT');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'modify_application_status', 'MODIFY_APPLICATION_STATUS', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'MODIFY_APPLICATION_STATUS');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'enquiry_form_setup_default_al', 'ENQUIRY_FORM_SETUP_DEFAULT_ACADEMY_LOCATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ENQUIRY_FORM_SETUP_DEFAULT_ACADEMY_LOCATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'whatsapp_setup_configuration', 'WHATSAPP_SETUP_CONFIGURATION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'WHATSAPP_SETUP_CONFIGURATION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'validation_status_csm', 'VALIDATION_STATUS_CSM', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'VALIDATION_STATUS_CSM');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'csm_tshirt_size', 'CSM_TSHIRT_SIZE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CSM_TSHIRT_SIZE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'amenities', 'AMENITIES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'AMENITIES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'csm_sports_types', 'CSM_SPORTS_TYPES', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'CSM_SPORTS_TYPES');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'icici_orange_payment_gateway', 'ICICI_ORANGE', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'ICICI_ORANGE');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'terms_and_condition', 'TERMS_AND_CONDITION', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TERMS_AND_CONDITION');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'terms_and_condition_url', 'TERMS_AND_CONDITION_URL', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'TERMS_AND_CONDITION_URL');
INSERT INTO standard_master (id, lastUpdate, tableName, masterName, whetherParent, whetherChild, whetherDropdownCheckbox)
SELECT n.id, NOW(), 'sibling_ranking', 'SIBLING_RANKING', 0, 0, 0 FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM standard_master) n
WHERE NOT EXISTS (SELECT 1 FROM standard_master WHERE masterName = 'SIBLING_RANKING');
UPDATE standard_master p JOIN standard_master c ON c.masterName = 'COUNTRY_REGION'
SET p.childMaster = c.id WHERE p.masterName = 'COUNTRY' AND p.childMaster IS NULL;
UPDATE standard_master p JOIN standard_master c ON c.masterName = 'CITY'
SET p.childMaster = c.id WHERE p.masterName = 'COUNTRY_REGION' AND p.childMaster IS NULL;
UPDATE standard_master_seq SET next_val = (SELECT MAX(id) + 101 FROM standard_master)
WHERE next_val < (SELECT MAX(id) + 101 FROM standard_master);

-- The promotion and passout switches that PeriodTransitionJob, ProgramBatchPeriodConfigurationServiceImpl and the
-- passout uploads read by name (StandardMastersDAO.getByPassPromotionEligibilityRule); 'false' keeps the rules.
INSERT INTO Promotion_Eligibility_Rule (id, lastUpdate, promotionEligibilityRules, status)
SELECT n.id + r.n, NOW(), r.name, 'false' FROM (SELECT COALESCE(MAX(id), 0) id FROM Promotion_Eligibility_Rule) n
JOIN (SELECT 1 n, 'Bypass Promotion Rules' name UNION ALL SELECT 2, 'Bypass Passout Rules'
      UNION ALL SELECT 3, 'Bypass Promotion Pre requisite check') r
WHERE NOT EXISTS (SELECT 1 FROM Promotion_Eligibility_Rule WHERE promotionEligibilityRules = r.name)
ORDER BY r.n;
UPDATE Promotion_Eligibility_Rule_seq SET next_val = (SELECT MAX(id) + 101 FROM Promotion_Eligibility_Rule)
WHERE next_val < (SELECT MAX(id) + 101 FROM Promotion_Eligibility_Rule);

-- Whom a bill, receipt or payment is for (BilledUserType), by the fixed ids the billing code sets: 1 a student's
-- program and course fee, 2 an applicant's (ApplicationOnlinePaymentResource), 3 a sponsor's
-- (InstallmentDetailServiceImpl), 6 a service provided to a student (ServiceRequestHelper, FeePlanPersonsCovered),
-- 9 a scholarship (ReceiptHeaderServiceImpl, IntelliMaliServiceImpl); the first three pairs and the sixth are
-- also looked up by (RaiseBillType, user type).
INSERT INTO billed_user_type (id, lastUpdate, billedUserType, raiseBillType)
SELECT r.id, NOW(), r.userType, r.billType FROM (SELECT 1 id, 'STUDENT' userType, 'P_AND_C_FEE' billType
      UNION ALL SELECT 2, 'APPLICANT', 'P_AND_C_FEE' UNION ALL SELECT 3, 'SPONSOR', 'P_AND_C_FEE'
      UNION ALL SELECT 6, 'STUDENT', 'SERVICE_PROVIDED' UNION ALL SELECT 9, 'STUDENT', 'SCHOLARSHIP') r
WHERE NOT EXISTS (SELECT 1 FROM billed_user_type WHERE id = r.id);
UPDATE billed_user_type_seq SET next_val = 101 WHERE next_val < 101;

-- Address types by their fixed ids: 1 the registered address (organization addresses read by the receipts and
-- transcripts; a prospective student's copy in EnquiryServiceImpl), 5 a person's current and 7 a person's
-- permanent address (PersonAddressDAOImpl, CASApplicationServiceImpl, the uploads), category PERSON.
INSERT INTO address_type (id, version, lastUpdate, code, addressTypeName, addressCategory)
SELECT r.id, 0, NOW(), r.code, r.name, 'PERSON' FROM (SELECT 1 id, 'REGISTERED' code, 'Registered' name
      UNION ALL SELECT 5, 'CURRENT', 'Current' UNION ALL SELECT 7, 'PERMANENT', 'Permanent') r
WHERE NOT EXISTS (SELECT 1 FROM address_type WHERE id = r.id);
UPDATE address_type_seq SET next_val = 101 WHERE next_val < 101;

-- The user groups the code finds by name (findByUserGroupName: Student, Parent, Faculty), at the ids it names:
-- students 3 (ApplicantToStudentMapper), the faculty 2 (XMLImportDAOImpl's teachers), parents 6 (left out of
-- every staff listing beside the students).
INSERT INTO user_groups (id, version, lastUpdate, userGroupName)
SELECT r.id, 0, NOW(), r.name FROM (SELECT 2 id, 'Faculty' name UNION ALL SELECT 3, 'Student'
      UNION ALL SELECT 6, 'Parent') r
WHERE NOT EXISTS (SELECT 1 FROM user_groups WHERE userGroupName = r.name OR id = r.id);
UPDATE user_groups_seq SET next_val = 101 WHERE next_val < 101;

-- Fee plan types by the names FeePlanTypeServiceImpl lists and the billing code compares, at the ids it names:
-- Services 3 (the hostel and transport fee plans), Courses 4 (the course fee plans it generates); Program,
-- Application and Exam in the order of those lists.
INSERT INTO fee_plan_type (id, lastUpdate, feePlanType)
SELECT r.id, NOW(), r.name FROM (SELECT 1 id, 'Program' name UNION ALL SELECT 2, 'Application'
      UNION ALL SELECT 3, 'Services' UNION ALL SELECT 4, 'Courses' UNION ALL SELECT 5, 'Exam') r
WHERE NOT EXISTS (SELECT 1 FROM fee_plan_type WHERE feePlanType = r.name OR id = r.id);
UPDATE fee_plan_type_seq SET next_val = 101 WHERE next_val < 101;

-- Settings by their fixed ids: the organization's date (5, DF) and time (6, TF) formats (OrganizationResource,
-- ApplicationBootLoader, AcademiaHelper), an academy location's default country (10, AcademyLocationResource);
-- typeCode O for the organization's settings, L for a location's.
INSERT INTO entity_setting (id, version, lastUpdate, fieldDataTypeCode, fieldLabel, fieldCode, mandatory, displayOrder, typeCode)
SELECT r.id, 0, NOW(), r.dataType, r.label, r.code, 0, r.displayOrder, r.typeCode FROM (
      SELECT 5 id, 'DF' dataType, 'Date Format' label, 'DF' code, 1 displayOrder, 'O' typeCode
      UNION ALL SELECT 6, 'TF', 'Time Format', 'TF', 2, 'O'
      UNION ALL SELECT 10, 'COUNTRY', 'Default Country', 'DEFAULT_COUNTRY', 1, 'L') r
WHERE NOT EXISTS (SELECT 1 FROM entity_setting WHERE id = r.id);
UPDATE entity_setting_seq SET next_val = 101 WHERE next_val < 101;

-- Booking purposes: 1 the academic sessions (CourseCoveragePlanUtil books every session with it; ACAD the
-- exam result mapping's lecture rooms), EXAM the exam rooms (ExamRoomAllocationDAOImpl).
INSERT INTO booking_purpose (id, lastUpdate, itemCode, itemValue)
SELECT r.id, NOW(), r.code, r.value FROM (SELECT 1 id, 'ACAD' code, 'Academic' value
      UNION ALL SELECT 2, 'EXAM', 'Exam') r
WHERE NOT EXISTS (SELECT 1 FROM booking_purpose WHERE itemCode = r.code OR id = r.id);
UPDATE booking_purpose_seq SET next_val = 101 WHERE next_val < 101;

-- The service request types the code names by code, with their group and category: termination and debarment
-- (RequestTypeServiceImpl adds them to every list), program and student transfer (RequestTypeResource,
-- findPCSRequestTypes), the exchange semester (ServiceRequestSettingDAOImpl), leave of absence and withdrawal
-- from the program (ServiceRequestSettingResource).
INSERT INTO request_types (type, id, lastUpdate, whetherDeleted, serviceRequestGroup, requestTypeCode, requestTypeName)
SELECT 'COMMON', n.id + r.n, NOW(), 0, r.grp, r.code, r.name FROM (SELECT COALESCE(MAX(id), 0) id FROM request_types) n
JOIN (SELECT 1 n, 'TERMINATION' grp, 'TERMINATION' code, 'Termination' name, 'TERMINATION_REQUEST' category
      UNION ALL SELECT 2, 'DEBARMENT', 'DEBARMENT', 'Debarment', 'DEBRAMENT_REQUEST'
      UNION ALL SELECT 3, 'TRANSFER', 'PT', 'Program Transfer', 'TRANSFER_REQUEST'
      UNION ALL SELECT 4, 'TRANSFER', 'STDTRAN', 'Student Transfer', 'TRANSFER_REQUEST'
      UNION ALL SELECT 5, 'TRANSFER', 'ES', 'Exchange Semester', 'STUDENT_REQUEST'
      UNION ALL SELECT 6, 'GENERAL', 'LOA', 'Leave of Absence', 'STUDENT_REQUEST'
      UNION ALL SELECT 7, 'GENERAL', 'WFPO', 'Program Withdrawal', 'WITHDRAWAL_REQUEST') r
WHERE NOT EXISTS (SELECT 1 FROM request_types WHERE requestTypeCode = r.code)
ORDER BY r.n;
UPDATE request_types_seq SET next_val = (SELECT MAX(id) + 101 FROM request_types)
WHERE next_val < (SELECT MAX(id) + 101 FROM request_types);
INSERT INTO request_type_categories (id, lastUpdate, whetherDeleted, requestTypeId, serviceRequestCategory)
SELECT n.id + r.n, NOW(), 0, t.id, r.category FROM (SELECT COALESCE(MAX(id), 0) id FROM request_type_categories) n
JOIN (SELECT 1 n, 'TERMINATION' code, 'TERMINATION_REQUEST' category UNION ALL SELECT 2, 'DEBARMENT', 'DEBRAMENT_REQUEST'
      UNION ALL SELECT 3, 'PT', 'TRANSFER_REQUEST' UNION ALL SELECT 4, 'STDTRAN', 'TRANSFER_REQUEST'
      UNION ALL SELECT 5, 'ES', 'STUDENT_REQUEST' UNION ALL SELECT 6, 'LOA', 'STUDENT_REQUEST'
      UNION ALL SELECT 7, 'WFPO', 'WITHDRAWAL_REQUEST') r
JOIN request_types t ON t.requestTypeCode = r.code
WHERE NOT EXISTS (SELECT 1 FROM request_type_categories c WHERE c.requestTypeId = t.id AND c.serviceRequestCategory = r.category)
ORDER BY r.n;
UPDATE request_type_categories_seq SET next_val = (SELECT MAX(id) + 101 FROM request_type_categories)
WHERE next_val < (SELECT MAX(id) + 101 FROM request_type_categories);

-- The request statuses by the fixed ids of ServiceRequestStatusEnum, which every kind of service request and the jobs
-- that close them set (SUBMITTED 1 .. COMPLETED 9); the institution adds its own at /standardMaster (REQUEST_STATUS).
-- Their stage: a new request's UNASSIGNED; INPROGRESS the ones listed while a request is worked on
-- (findAllStatusInProgress); CLOSURE the closings that carry a request out (the completed transfers); CLOSED the others.
INSERT INTO request_status (id, lastUpdate, itemCode, itemValue, serviceRequestStage)
SELECT r.id, NOW(), r.code, r.value, r.stage FROM (SELECT 1 id, 'SUBMITTED' code, 'Submitted' value, 'UNASSIGNED' stage
      UNION ALL SELECT 2, 'ASSIGNED', 'Assigned', 'INPROGRESS' UNION ALL SELECT 3, 'ESCALATED', 'Escalated', 'INPROGRESS'
      UNION ALL SELECT 4, 'APPROVED', 'Approved', 'INPROGRESS' UNION ALL SELECT 5, 'REJECTED', 'Rejected', 'CLOSED'
      UNION ALL SELECT 6, 'CLOSED', 'Closed', 'CLOSURE' UNION ALL SELECT 7, 'WITHDRAWN', 'Withdrawn', 'CLOSED'
      UNION ALL SELECT 8, 'CANCELLED', 'Cancelled', 'CLOSED' UNION ALL SELECT 9, 'COMPLETED', 'Completed', 'CLOSURE') r
WHERE NOT EXISTS (SELECT 1 FROM request_status WHERE id = r.id);
UPDATE request_status_seq SET next_val = 101 WHERE next_val < 101;

-- The portals (PortalEnum; the login history names them), at the ids the code names: 1 the core ERP (its roles),
-- 2 the faculty's and 3 the students' (resource bookings, exam rooms), 6 the applicants' (its menu tree),
-- 7 the parents' (bookings by program, as the students').
INSERT INTO portals (id, version, lastUpdate, portalName, portalDesc)
SELECT r.id, 0, NOW(), r.name, r.descr FROM (SELECT 1 id, 'CORE_ERP_PORTAL' name, 'Core Erp Portal' descr
      UNION ALL SELECT 2, 'FACULTY_PORTAL', 'Faculty Portal' UNION ALL SELECT 3, 'STUDENT_PORTAL', 'Student Portal'
      UNION ALL SELECT 6, 'APPLICANT_PORTAL', 'Applicant Portal' UNION ALL SELECT 7, 'PARENT_PORTAL', 'Parent Portal') r
WHERE NOT EXISTS (SELECT 1 FROM portals WHERE portalName = r.name OR id = r.id);
UPDATE portals_seq SET next_val = 101 WHERE next_val < 101;

-- What IdGeneratorAspect can number: one row per table whose entities are created through GenericIDGenDAO.create
-- (and AdmissionDAO.generateAdmissionCode); an id definition made at /rest/idDefinition/create for one of them
-- numbers its new rows (whetherFullyConfigurable). Generated from the DAOs typed GenericIDGenDAO.
-- accommodation_provider (AccommodationProvider)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'accommodation_provider', 'accommodation_provider', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'accommodation_provider');
-- additional_course_group_mapping (AdditionalCourseGroupMapping)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'additional_course_group_mapping', 'additional_course_group_mapping', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'additional_course_group_mapping');
-- admission (Admission)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'admission', 'admission', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'admission');
-- age_group (AgeGroup)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'age_group', 'age_group', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'age_group');
-- aggregations_update (AggregationsUpdateModel)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'aggregations_update', 'aggregations_update', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'aggregations_update');
-- analytics_power_bi (AnalyticsPowerBI)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'analytics_power_bi', 'analytics_power_bi', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'analytics_power_bi');
-- application (Application)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'application', 'application', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'application');
-- application_form (ApplicationForm)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'application_form', 'application_form', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'application_form');
-- attestation_certificate_for_student_profile (AttestationCertificateForStudentProfile)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'attestation_certificate_for_student_profile', 'attestation_certificate_for_student_profile', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'attestation_certificate_for_student_profile');
-- batches (Batch)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'batches', 'batches', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'batches');
-- bill_header, receivable bills (BillHeader; IdGeneratorAspect looks the definition up by IDG_BILLHEADERCONFIGCODE5)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'bill_header', 'bill_header', 'IDG_BILLHEADERCONFIGCODE5' FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE searchConfigCode = 'IDG_BILLHEADERCONFIGCODE5');
-- bill_header, payable bills (BillHeader; IdGeneratorAspect looks the definition up by IDG_BILLHEADERPAYABLECONFIGCODE5)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'bill_header', 'bill_header', 'IDG_BILLHEADERPAYABLECONFIGCODE5' FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE searchConfigCode = 'IDG_BILLHEADERPAYABLECONFIGCODE5');
-- biometric_job_fail_email_info (BiometricJobFailEmailInfo)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'biometric_job_fail_email_info', 'biometric_job_fail_email_info', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'biometric_job_fail_email_info');
-- business_rule (BusinessRule)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'business_rule', 'business_rule', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'business_rule');
-- calendars (Calendar)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'calendars', 'calendars', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'calendars');
-- campaign (Campaign)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'campaign', 'campaign', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'campaign');
-- ceremony (Ceremony)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'ceremony', 'ceremony', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'ceremony');
-- debarment_request_multiple_reason (DebarmentRequestDetailMultipleReason)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'debarment_request_multiple_reason', 'debarment_request_multiple_reason', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'debarment_request_multiple_reason');
-- department (Department)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'department', 'department', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'department');
-- distribution_list (DistributionList)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'distribution_list', 'distribution_list', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'distribution_list');
-- dtef_application_program_detail (DTEFApplicationProgramDetail)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'dtef_application_program_detail', 'dtef_application_program_detail', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'dtef_application_program_detail');
-- dtef_course_enrollment (DTEFCourseEnrollment)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'dtef_course_enrollment', 'dtef_course_enrollment', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'dtef_course_enrollment');
-- dtef_exam_result_mapping (DTEFExamResultMapping)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'dtef_exam_result_mapping', 'dtef_exam_result_mapping', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'dtef_exam_result_mapping');
-- election (Election)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'election', 'election', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'election');
-- employee_job_application (EmployeeJobApplication)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'employee_job_application', 'employee_job_application', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'employee_job_application');
-- employee_job_posting (EmployeeJobPosting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'employee_job_posting', 'employee_job_posting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'employee_job_posting');
-- enquiry (Enquiry); IdGeneratorForCreateEnquiry looks it up by IDG_ENQUIRY_CODE
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'enquiry', 'enquiry', 'IDG_ENQUIRY_CODE' FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'enquiry');
-- enrollment_status_setting (EnrollmentStatusSetting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'enrollment_status_setting', 'enrollment_status_setting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'enrollment_status_setting');
-- eval_group_hall_ticket (EvaluationGroupHallTicket)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'eval_group_hall_ticket', 'eval_group_hall_ticket', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'eval_group_hall_ticket');
-- fd_management_items (FDManagementItems)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'fd_management_items', 'fd_management_items', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'fd_management_items');
-- fee_plan (FeePlan)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'fee_plan', 'fee_plan', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'fee_plan');
-- file_info (FileInfo)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'file_info', 'file_info', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'file_info');
-- finance_hold (FinanceHold)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'finance_hold', 'finance_hold', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'finance_hold');
-- flag (Flag)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'flag', 'flag', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'flag');
-- hostel_servicerequest_setting (HostelServiceRequestSetting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'hostel_servicerequest_setting', 'hostel_servicerequest_setting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'hostel_servicerequest_setting');
-- id_format_counter_intake_year (IdFormatCounterByIntakeYear)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'id_format_counter_intake_year', 'id_format_counter_intake_year', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'id_format_counter_intake_year');
-- invt_student_distribution (InvtStudentDistribution)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'invt_student_distribution', 'invt_student_distribution', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'invt_student_distribution');
-- journey_added_status_audit_details (JourneyAddedStatusAuditDetails)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'journey_added_status_audit_details', 'journey_added_status_audit_details', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'journey_added_status_audit_details');
-- leave_of_absence_request_multiple_reason (LeaveOfAbsenceMultipleReason)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'leave_of_absence_request_multiple_reason', 'leave_of_absence_request_multiple_reason', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'leave_of_absence_request_multiple_reason');
-- microsoft_teams_meeting (MicrosoftTeamsMeeting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'microsoft_teams_meeting', 'microsoft_teams_meeting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'microsoft_teams_meeting');
-- multi_factor_authentication (MultiFactorAuthentication)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'multi_factor_authentication', 'multi_factor_authentication', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'multi_factor_authentication');
-- payment_header (PaymentHeader)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'payment_header', 'payment_header', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'payment_header');
-- payment_plan (PaymentPlan)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'payment_plan', 'payment_plan', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'payment_plan');
-- period_activity_date_details (ProgramBatchPeriodActivityDateDetails)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'period_activity_date_details', 'period_activity_date_details', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'period_activity_date_details');
-- proforma_invoice (ProformaInvoice)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'proforma_invoice', 'proforma_invoice', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'proforma_invoice');
-- program_transfer_request_multiple_reason (ProgramTransferMultipleReason)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'program_transfer_request_multiple_reason', 'program_transfer_request_multiple_reason', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'program_transfer_request_multiple_reason');
-- program_withdrawl_request_multiple_reason (ProgramWithdrawlMultipleReason)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'program_withdrawl_request_multiple_reason', 'program_withdrawl_request_multiple_reason', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'program_withdrawl_request_multiple_reason');
-- programs (Program)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'programs', 'programs', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'programs');
-- receipt_header (ReceiptHeader)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'receipt_header', 'receipt_header', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'receipt_header');
-- resource_bookings (ResourceBooking)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'resource_bookings', 'resource_bookings', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'resource_bookings');
-- roles (Role)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'roles', 'roles', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'roles');
-- scholarship (Scholarship)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'scholarship', 'scholarship', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'scholarship');
-- service_request_setup_dates (ServiceRequestSetupDates)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'service_request_setup_dates', 'service_request_setup_dates', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'service_request_setup_dates');
-- service_requests (ServiceRequest and its 28 kinds)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'service_requests', 'service_requests', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'service_requests');
-- sg_appointment (SGAppointment)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'sg_appointment', 'sg_appointment', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'sg_appointment');
-- sg_manage_visitors (SGManageVisitors)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'sg_manage_visitors', 'sg_manage_visitors', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'sg_manage_visitors');
-- sponsor_invoice (SponsorInvoice)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'sponsor_invoice', 'sponsor_invoice', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'sponsor_invoice');
-- sponsors (Sponsor)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'sponsors', 'sponsors', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'sponsors');
-- staffs (Staff)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'staffs', 'staffs', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'staffs');
-- student_hero_event_logger (StudentHeroEventLogger)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'student_hero_event_logger', 'student_hero_event_logger', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'student_hero_event_logger');
-- student_journey_added_status_details (StudentJourneyAddedStatusDetails)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'student_journey_added_status_details', 'student_journey_added_status_details', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'student_journey_added_status_details');
-- student_journey_dashboard_setting (StudentJourneyDashboardSetting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'student_journey_dashboard_setting', 'student_journey_dashboard_setting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'student_journey_dashboard_setting');
-- student_journey_setting (StudentJourneySetting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'student_journey_setting', 'student_journey_setting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'student_journey_setting');
-- student_transfer_request_multiple_reason (StudentTransferMultipleReason)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'student_transfer_request_multiple_reason', 'student_transfer_request_multiple_reason', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'student_transfer_request_multiple_reason');
-- students (Student)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'students', 'students', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'students');
-- termination_request_multiple_reason (TerminationRequestMultipleReason)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'termination_request_multiple_reason', 'termination_request_multiple_reason', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'termination_request_multiple_reason');
-- voip_call_setting (VoipCallSetting)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'voip_call_setting', 'voip_call_setting', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'voip_call_setting');
-- whatsapp_setup_configuration (WhatsAppSetupConfiguration)
INSERT INTO id_entity_setting (id, lastUpdate, whetherFullyConfigurable, tableName, idGenerationTable, searchConfigCode)
SELECT n.id, NOW(), 1, 'whatsapp_setup_configuration', 'whatsapp_setup_configuration', NULL FROM (SELECT COALESCE(MAX(id), 0) + 1 id FROM id_entity_setting) n
WHERE NOT EXISTS (SELECT 1 FROM id_entity_setting WHERE tableName = 'whatsapp_setup_configuration');
UPDATE id_entity_setting_seq SET next_val = (SELECT MAX(id) + 101 FROM id_entity_setting)
WHERE next_val < (SELECT MAX(id) + 101 FROM id_entity_setting);
