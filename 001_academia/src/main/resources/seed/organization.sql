-- The one organization the server reads at start (ApplicationBootLoader, OrganizationService.findOrganization),
-- in its plainest form: inserted once into the schema that Hibernate has just updated, left alone afterwards.
-- Its folders are on this machine; the date and time formats stay the defaults (no organization settings).
INSERT INTO organizations (id, version, lastUpdate, orgName, typeCode, activeDBPath, archiveDBPath)
SELECT 1, 0, NOW(), 'Academia', 'COLLEGE', '/tmp/academia/db/active', '/tmp/academia/db/archive' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM organizations);
-- later organizations take ids past this row and past the generator's first block
UPDATE organizations_seq SET next_val = 101 WHERE next_val < 101;
