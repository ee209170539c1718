/*
 * Imports applicant data from CAS export files into Academia in four passes run in a fixed order:
 * personal details, then program choices, then exam marks, then documents. Each pass downloads
 * files from its own SFTP folder and reads each file as a header plus one row per line. It writes
 * rejected rows, under a copy of the header, to a sibling "_NotRecorded" file. It then moves the
 * source file on the server and uploads the rejected-rows file. The passes share one cache from
 * CAS number to applicant mapping, so later passes reuse the person, application and program ids
 * that earlier passes stored.
 */
package in.oblaro.academia.server.cas.service.impl;

import in.oblaro.academia.server.cas.dto.AcademiaApplicantObjects;
import in.oblaro.academia.server.cas.dto.AcademiaDocumentObjects;
import in.oblaro.academia.server.cas.dto.CASAppChoiceDetail;
import in.oblaro.academia.server.cas.dto.CASAppDocumentDetail;
import in.oblaro.academia.server.cas.dto.CASAppExamDetail;
import in.oblaro.academia.server.cas.dto.CASAppPersonalDetail;
import in.oblaro.academia.server.cas.service.CASApplicationService;
import in.oblaro.academia.server.cas.service.CASIntegrationService;
import in.oblaro.academia.server.cas.util.CASSFTPDownloader;
import in.oblaro.academia.server.cas.util.FileInspector;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.CASApplicantMapping;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.CASApplicantMappingService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring beans are singletons by default, so this one instance, and its mapping cache, serves
 * every call to processCASIntegration.
 */
@Service("casIntegrationService")
public class CASIntegrationServiceImpl implements CASIntegrationService {

    @Autowired
    CASSFTPDownloader casSFTPDownloader;
    @Autowired
    CASApplicationService casApplicationService;
    @Autowired
    CASApplicantMappingService casApplicantMappingService;
    @Autowired
    ApplicationProgramService applicationProgramService;
    /**
     * Cache keyed by the CAS number exactly as parsed. Lookups check it before the database.
     * Nothing in this class removes entries, so they persist across runs of the same instance. It
     * is a plain HashMap with no synchronization of its own.
     */
    HashMap<String, CASApplicantMapping> casAppMapping = new HashMap<>();

    private static final Logger CAS_LOGGER = LogManager.getLogger("CASIntegrationLogger");
    
    @Override
    public void processCASIntegration() {
        CAS_LOGGER.info("CALLED PROCESSCASINTEGRATION METHOD");
        // Master data is loaded before any pass, so every parse and conversion below runs after
        // it.
        casApplicationService.loadMasterData();
        CAS_LOGGER.info("ALL MASTER DATA LOADED");
        // The order of the passes is required. The choice pass needs an application id, and the
        // exam and document passes need an applicant person id, and these are created by the
        // personal-detail pass.
        this.transformPersonalDetails();
        CAS_LOGGER.info("Transforming PersonalDetails Completed");
        this.transformChoiceDetail();
        CAS_LOGGER.info("Transforming ChoiceDetail Completed");
        this.transformExamDetails();
        CAS_LOGGER.info("Transforming ExamDetails Completed");
        this.transformDocumentDetails();
        CAS_LOGGER.info("Transforming DocumentDetails Completed");
    }

    /**
     * For each downloaded file that passes FileInspector, rows are processed and the source is
     * moved on the server. The rejected-rows file is then uploaded when FileInspector accepts it
     * too. Invalid files are only logged and stay where they are.
     */
    private void transformPersonalDetails() {
        CAS_LOGGER.info("Transforming PersonalDetails");
        // The returned paths are read with Files.newBufferedReader, so they are local copies. An
        // empty list ends the pass before anything else runs.
        List<Path> personalDetailFiles = this.casSFTPDownloader.downloadFiles("personaldetails");
        if (personalDetailFiles.isEmpty()) {
            CAS_LOGGER.info("PERSONALDETAILS FILES NOT FOUND");
            return;
        }

        for (Path personalDetFile : personalDetailFiles) {
            // Validate the file
            if (!FileInspector.isValidFile(personalDetFile)) {
                CAS_LOGGER.warn("Invalid file: {} — may be empty or unreadable", personalDetFile);
                continue;  // Skip invalid files
            }
            // Build NotRecorded file path once per personalDetFile
            Path notRecordedPath = buildNotRecordedFile(personalDetFile);
            // Process the file line by line
            this.processPersonalDetail(personalDetFile, notRecordedPath);
            // SFTP file move to processed folder
            this.casSFTPDownloader.sftpFileMovement("move", "personaldetails", personalDetFile.getFileName().toString());
            // Upload Not Recorded entries if any
            if (FileInspector.isValidFile(notRecordedPath)) {
                // The move call passes only the file name, while the upload passes the full local
                // path of the rejected-rows file.
                casSFTPDownloader.sftpFileMovement("upload", "personaldetails", notRecordedPath.toString());
            }
        }
    }

    /**
     * Each data row is handled on its own. A parse or persistence exception marks only that row as
     * not recorded, and the loop goes on to the next line.
     */
    private void processPersonalDetail(Path personalDetFile, Path notRecordedFile) {
        try (BufferedReader reader = Files.newBufferedReader(personalDetFile);
             BufferedWriter writer = Files.newBufferedWriter(notRecordedFile, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            // The first line is taken as the header and copied as-is. Because the writer appends,
            // a rejected-rows file left from an earlier run gains a second header and more rows.
            String line = reader.readLine();
            // Write header row
            this.writeNotRecordedFile(writer, line);
            while ((line = reader.readLine()) != null) {
                boolean recorded;
                // The catch covers both parsing and persistence, so a malformed line is written to
                // the rejected-rows file rather than stopping the file.
                try {
                    CASAppPersonalDetail personalDetail = this.casApplicationService.parsePersonalDetail(line);
                    recorded = this.processSinglePersonalDetail(personalDetail);
                } catch (Exception ex) {
                    CAS_LOGGER.error("Exception in processPersonalDetail: {}", ex.getMessage(), ex);
                    recorded = false;
                }
                if (!recorded) {
                    this.writeNotRecordedFile(writer, line);
                }
            }
        } catch (Exception ex) {
            // Errors opening the files, or from writing a rejected row, are only logged. Rows
            // after the failure are not read, and the caller still moves the source file.
            CAS_LOGGER.error("Exception in processPersonalDetail: {}", ex.getMessage(), ex);
        }
    }

    /**
     * Returns true when the CAS number already has a mapping, or when a new person and application
     * are saved. A mapping row that exists in the database counts as already created even if its
     * application id is null. In that case nothing is rebuilt and the row is treated as recorded.
     */
    private boolean processSinglePersonalDetail(CASAppPersonalDetail personalDetail) {
        String casNumber = personalDetail.getCasNumber();
        CASApplicantMapping mapping = this.casAppMapping.get(casNumber);
        if (mapping == null) {
            // Fetch mapping from DB
            mapping = casApplicantMappingService.findByCASNumber(casNumber);
            // A database mapping without an application id is not cached. Later lookups for that
            // CAS number therefore go back to the database.
            if (mapping != null && mapping.getApplicationId() != null) {
                // put this mapped data into Casapplicant mapping HashMap
                casAppMapping.put(casNumber, mapping);
            }
        }
        // Check if person and application already exist
        if (mapping != null) {
            CAS_LOGGER.info("Applicant personal detail already created for CASNUMBER: {}", casNumber);
            return true;
        }

        // Create new application if not exists
        AcademiaApplicantObjects academiaObjects = this.casApplicationService.buildAcademiaObjects(personalDetail);
        // Success is judged only by the returned mapping having an applicant person id. A null
        // mapping, or one without that id, sends the row to the rejected-rows file.
        mapping = this.casApplicationService.preserveAcademiaObjects(academiaObjects);

        if (mapping != null && mapping.getApplicantPersonId() != null) {
            // The cache key is the CAS number held on the returned mapping, not the parsed one, so
            // a difference in case creates a separate entry.
            casAppMapping.put(mapping.getCasNumber(), mapping);
            return true;
        }

        CAS_LOGGER.warn("Failed to persist personal detail for CASNUMBER: {}", casNumber);
        return false;
    }

    /**
     * Same download, process, move and upload cycle as the personal-detail pass, over the
     * "choices" folder.
     */
    private void transformChoiceDetail() {
        CAS_LOGGER.info("Transforming ChoiceDetail");
        List<Path> choiceDetailFiles = this.casSFTPDownloader.downloadFiles("choices");
        if (choiceDetailFiles.isEmpty()) {
            CAS_LOGGER.info("CHOICEDETAIL FILES NOT FOUND");
            return;
        }
        for (Path choiceDetFile : choiceDetailFiles) {
            // Validate the file
            if (!FileInspector.isValidFile(choiceDetFile)) {
                CAS_LOGGER.warn("Invalid file: {} — may be empty or unreadable", choiceDetFile);
                continue;  // Skip invalid files
            }
            // Build NotRecorded file path once per choiceDetFile
            Path notRecordedPath = buildNotRecordedFile(choiceDetFile);
            // Process the file line by line
            this.processChoiceDetail(choiceDetFile, notRecordedPath);
            // SFTP file move to processed folder
            this.casSFTPDownloader.sftpFileMovement("move", "choices", choiceDetFile.getFileName().toString());
            // Upload Not Recorded entries if any
            if (FileInspector.isValidFile(notRecordedPath)) {
                casSFTPDownloader.sftpFileMovement("upload", "choices", notRecordedPath.toString());
            }
        }
    }

    /**
     * Same per-row structure as processPersonalDetail. Any exception on a row, including a parse
     * failure, rejects only that row.
     */
    private void processChoiceDetail(Path choiceDetFile, Path notRecordedFile) {
        try (BufferedReader reader = Files.newBufferedReader(choiceDetFile);
             BufferedWriter writer = Files.newBufferedWriter(notRecordedFile, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            String line = reader.readLine();
            // Write header row
            this.writeNotRecordedFile(writer, line);
            while ((line = reader.readLine()) != null) {
                boolean recorded;
                try {
                    // Parse only once per line
                    CASAppChoiceDetail choiceDetail = this.casApplicationService.parseChoiceDetail(line);
                    String casNumber = choiceDetail.getCasNumber();
                    recorded = this.processSingleChoiceDetail(choiceDetail, casNumber);
                } catch (Exception ex) {
                    CAS_LOGGER.error("Exception in processChoiceDetail: {}", ex.getMessage(), ex);
                    recorded = false;
                }
                if (!recorded) {
                    this.writeNotRecordedFile(writer, line);
                }
            }
        } catch (Exception ex) {
            CAS_LOGGER.error("Exception in processChoiceDetail: {}", ex.getMessage(), ex);
        }
    }

    /**
     * Adds one program choice to an existing application. The row is rejected when it has no
     * mapping, no application id or no resolved program, when an identical choice already exists,
     * or when the save returns no id.
     */
    private boolean processSingleChoiceDetail(CASAppChoiceDetail choiceDetail, String casNumber) {
        CASApplicantMapping mapping = casAppMapping.get(casNumber);
        if (mapping == null) {
            mapping = casApplicantMappingService.findByCASNumber(casNumber);
            if (mapping == null) {
                CAS_LOGGER.info("No mapping found for CASNumber: {}", casNumber);
                return false;
            }
            // Unlike the other passes, a database mapping is cached here even when its application
            // id is null. The next check still rejects the row.
            casAppMapping.put(casNumber, mapping);
        }

        if (mapping.getApplicationId() == null) {
            CAS_LOGGER.info("ApplicationId missing for CASNumber: {}", casNumber);
            return false;
        }

        ApplicationProgram appProgram = casApplicationService.convertToAppChoiceDetail(choiceDetail);
        // Only the program id is checked here. A null seat configuration or academy location fails
        // inside the duplicate lookup below instead.
        if (appProgram == null || appProgram.getProgram() == null || appProgram.getProgram().getId() == null) {
            CAS_LOGGER.info("Invalid ApplicationProgram for CASNumber: {}", casNumber);
            return false;
        }

        // Set Application
        Application ap = new Application();
        // A bare Application carrying only the id is enough to link the new program row to the
        // existing application.
        ap.setId(mapping.getApplicationId());
        appProgram.setApplication(ap);

        // check already created are not.
        List<ApplicationProgram> alreadyApplied;
        try {
            // The lookup matches on application, seat configuration, academy location and program
            // ids together. Any exception, including a null seat configuration or location,
            // rejects the row instead of failing the file.
            alreadyApplied = applicationProgramService.findAppProgByAppIdSeatConfigIdAlIdProgId(appProgram.getApplication().getId(),
                    appProgram.getProgramBatchSeatConfiguration().getId(), appProgram.getAcademyLocation().getId(), appProgram.getProgram().getId());
        } catch (Exception ex) {
            CAS_LOGGER.warn("Error checking duplicate application for CASNumber: {}", casNumber, ex);
            return false;
        }

        // A repeated choice is written to the rejected-rows file, not silently skipped.
        if (alreadyApplied != null && !alreadyApplied.isEmpty()) {
            CAS_LOGGER.info("Applicant {} already applied for this program batch seat type", casNumber);
            return false;
        }

        // Save new ApplicationProgram
        Long appProgId = this.casApplicationService.preserveApplicationProgram(appProgram);
        if (appProgId == null) {
            CAS_LOGGER.warn("Failed to persist ApplicationProgram for CASNumber: {}", casNumber);
            return false;
        }

        // Update mapping with new ApplicationProgramId
        if (mapping.getApplicationProgramId() != null) {
            // Multiple program case
            mapping.setApplicationProgramId(appProgId);
            // The mapping already held a program id, so it is overwritten with the new one and an
            // extra mapping is created for it. For example, a CAS number whose first choice saved
            // program id 10 and whose second saves 11 takes this branch for 11.
            casApplicationService.createAppMappingForMultipleProgBatchSeat(mapping);
        } else {
            // First program case
            mapping.setApplicationProgramId(appProgId);
            // First choice for this CAS number: the existing mapping row is updated with the new
            // program id.
            casApplicationService.updateApplicantionProgramIdInCASMapping(mapping);
        }

        // The cache then holds the latest program id, so a further choice row for the same CAS
        // number also takes the multiple-program branch.
        casAppMapping.put(casNumber, mapping);
        return true;
    }

    /**
     * Same cycle as the earlier passes over the "studentmarks" folder. The processing call can
     * throw, which ends this pass and the whole run.
     */
    private void transformExamDetails() {

        CAS_LOGGER.info("Transforming ExamDetails");

        //Download Exam Detail Files From SFTP - Studentmarks Folder
        List<Path> examDetailFiles = casSFTPDownloader.downloadFiles("studentmarks");

        if (examDetailFiles.isEmpty()) {
            CAS_LOGGER.info("EXAMDETAIL FILES NOT FOUND");
            return;
        }

        for (Path examDetFile : examDetailFiles) {

            // Check if the file is valid (exists and is not empty)
            if (FileInspector.isValidFile(examDetFile)) {

                //Not Recorded FilePath
                Path notRecordedPath = buildNotRecordedFile(examDetFile);

                //Process ExamDetail
                this.processExamDetail(examDetFile, notRecordedPath);

                // After processing, move the file to the "processed" subdirectory
                casSFTPDownloader.sftpFileMovement("move", "studentmarks", examDetFile.getFileName().toString());

                // Upload Not Recorded entries if any
                if (FileInspector.isValidFile(notRecordedPath)) {
                    casSFTPDownloader.sftpFileMovement("upload", "studentmarks", notRecordedPath.toString());
                }
            } else {
                // Log the invalid file
                CAS_LOGGER.warn("This {} File is Invalid: may be empty or not accessible/readable", examDetFile);

            }
        }

    }

    /**
     * Rows are grouped by runs of the same CAS number, compared ignoring case. Each row of a run
     * is merged into one education history by convertToAppExamDetail, and the raw lines of the run
     * are held until it ends. The group is saved when the CAS number changes and once more after
     * the last line. The grouping only works when a file lists each applicant's rows together; a
     * CAS number that reappears later starts a new group.
     */
    private void processExamDetail(Path examDetFile, Path notRecordedExamDetFile) {
        try (BufferedReader reader = Files.newBufferedReader(examDetFile);
             BufferedWriter writer = Files.newBufferedWriter(notRecordedExamDetFile, StandardOpenOption.CREATE, StandardOpenOption.APPEND);) {
            String line = reader.readLine();

            // Create and append Header Column Names to Not Created FIle
            this.writeNotRecordedFile(writer, line);

            String preCASNumber = null;
            boolean storeLine;
            // Holds the raw lines merged into the current group, so they can be written to the
            // rejected-rows file if saving the group fails.
            List<String> holdRows = new ArrayList<>();
            // Accumulator passed back into each convertToAppExamDetail call for the current CAS
            // number. It is reset to null when the number changes.
            ApplicantEducationHistory applicantEducationHistory = null;

            CASAppExamDetail examDetail = null;
            // There is no per-row catch in this loop, so one unparseable row throws out of the
            // whole file, unlike the personal and choice passes.
            while ((line = reader.readLine()) != null) {

                //Parse exam Detail
                examDetail = this.casApplicationService.parseExamDetail(line);

                // New CAS – persist previous
                if (preCASNumber != null && !preCASNumber.equalsIgnoreCase(examDetail.getCasNumber())) {
                    // The previous group is saved before the current row is looked at. Its held
                    // rows are then either dropped as recorded or written as rejected.
                    this.storePreCASEduHistInfo(applicantEducationHistory, preCASNumber, holdRows, writer);
                    // Clearing the accumulator keeps the next CAS number's rows from merging into
                    // the previous applicant's history.
                    applicantEducationHistory = null;
                }

                // Cache lookup
                CASApplicantMapping casApplicantMapping = this.casAppMapping.get(examDetail.getCasNumber());
                if (casApplicantMapping == null) {
                    casApplicantMapping = casApplicantMappingService.findByCASNumber(examDetail.getCasNumber());
                    // As in the other passes, only mappings with an application id enter the
                    // cache. This matters because storePreCASEduHistInfo reads the mapping from
                    // the cache alone.
                    if (casApplicantMapping != null && casApplicantMapping.getApplicationId() != null) {
                        casAppMapping.put(examDetail.getCasNumber(), casApplicantMapping);
                    }
                }

                // A row is held only when it was merged into the accumulator. Rows written out
                // directly must not be written again when the group is saved.
                storeLine = true;
                if (casApplicantMapping != null && casApplicantMapping.getApplicantPersonId() != null) {

                    // Convert and merge exam detail
                    applicantEducationHistory = this.casApplicationService.convertToAppExamDetail(applicantEducationHistory, examDetail);

                    // A null result also drops what was merged so far for this CAS number, so the
                    // rows already held are written as not recorded here.
                    if (applicantEducationHistory == null) {
                        storeLine = false;
                        for (String rec : holdRows) {
                            this.writeNotRecordedFile(writer, rec);
                        }
                        holdRows.clear();
                        this.writeNotRecordedFile(writer, line);
                    }
                } else {
                    // Without a mapping or a person id, the row is rejected at once. preCASNumber
                    // still moves to this number, so a later change triggers a save with a null
                    // accumulator, which writes nothing because no rows were held.
                    storeLine = false;
                    this.writeNotRecordedFile(writer, line);
                }

                //preCasNumber holds the current one
                preCASNumber = examDetail.getCasNumber();

                // Store Line
                if (storeLine) {
                    holdRows.add(line);
                }
            }

            // Last CAS persistence
            if (applicantEducationHistory != null) {
                // The loop only saves a group when the CAS number changes, so the final group is
                // saved here. A null accumulator means its rows were already written as rejected.
                this.storePreCASEduHistInfo(applicantEducationHistory, preCASNumber, holdRows, writer);
            }
        } catch (IOException ex) {
            CAS_LOGGER.error("IOException in CASIntegrationServiceImpl::processExamDetail: {}", ex.getMessage(), ex);
            throw new RuntimeException("Failed to process exam detail", ex);
        } catch (Exception ex) {
            CAS_LOGGER.error("Unexpected error in CASIntegrationServiceImpl::processExamDetail: {}", ex.getMessage(), ex);
            // Failures are rethrown; processCASIntegration does not catch them, so the
            // remaining exam files and the document pass are skipped and this file is not moved.
            throw new RuntimeException("Failed to process exam detail", ex);
        }
    }

    /**
     * Saves one merged education history for the given CAS number. Held rows are written as
     * rejected when there is no history, no cached mapping with a person id, or no id comes back
     * from the save. The held list is cleared in every case except an exception, so it starts
     * empty for the next group.
     */
    private void storePreCASEduHistInfo(ApplicantEducationHistory applicantEducationHistory, String preCASNumber, List<String> holdRows, BufferedWriter writer) {
        try {
            boolean notRecorded = false;
            // The mapping is taken from the cache only. A mapping found in the database during the
            // row loop but not cached, because it had no application id, fails here unless another
            // pass had cached it, and its held rows are rejected.
            CASApplicantMapping casApplicantMapping = this.casAppMapping.get(preCASNumber);
            if (applicantEducationHistory != null && casApplicantMapping != null && casApplicantMapping.getApplicantPersonId() != null) {
                ApplicantPerson ap = new ApplicantPerson();
                ap.setId(casApplicantMapping.getApplicantPersonId());
                applicantEducationHistory.setPerson(ap);
                // The stored history id is passed in. A CAS number that appears in a second group
                // in this run, or in a later run, is saved against the id recorded the first time
                // rather than starting from none.
                Long appEduHistId = this.casApplicationService.preserveAppEducationHist(applicantEducationHistory, casApplicantMapping.getApplicantEducationHistoryId());
                if (appEduHistId != null) {
                    // The returned id is kept on the cached mapping for the next save under this
                    // CAS number.
                    casApplicantMapping.setApplicantEducationHistoryId(appEduHistId);
                    casAppMapping.put(preCASNumber, casApplicantMapping);
                } else {
                    notRecorded = true;
                }
            } else {
                notRecorded = true;
            }

            //No Data created
            if (notRecorded) {
                // Rows written here were previously accepted one by one, so the rejected-rows file
                // can hold a whole group at once.
                CAS_LOGGER.warn("EXAMDETAILS NOT RECORDED FOR CAS: {}", preCASNumber);
                for (String rec : holdRows) {
                    this.writeNotRecordedFile(writer, rec);
                }
            }
            //Applicant Education History Hold Clear
            holdRows.clear();
        } catch (Exception ex) {
            CAS_LOGGER.error("Unexpected error in processExamDetail::storePreCASEduHistInfo: {}", ex.getMessage(), ex);
            // The wrapped exception is caught again by the general catch in processExamDetail,
            // logged a second time and wrapped once more.
            throw new RuntimeException("Failed to store exam details", ex);
        }

    }

    /**
     * Same cycle as the exam pass over the "documents" folder. A failure in processDocumentDetail
     * propagates and ends the run.
     */
    private void transformDocumentDetails() {
        CAS_LOGGER.info("Transforming DocumentDetails");

        //Download Document Files From SFTP - Documents Folder
        List<Path> documentdetailFiles = this.casSFTPDownloader.downloadFiles("documents");
        if (documentdetailFiles.isEmpty()) {
            CAS_LOGGER.info("DOCUMENTDETAILS FILES NOT FOUND");
            return;
        }

        for (Path documentDetFile : documentdetailFiles) {
            // Check if the file is valid (exists and is not empty)
            if (FileInspector.isValidFile(documentDetFile)) {
                //Not Recorded FilePath
                Path notRecordedPath = buildNotRecordedFile(documentDetFile);
                this.processDocumentDetail(documentDetFile, notRecordedPath);

                // After processing, move the file to the "processed" subdirectory
                this.casSFTPDownloader.sftpFileMovement("move", "documents", documentDetFile.getFileName().toString());

                // Upload Not Recorded entries if any
                if (FileInspector.isValidFile(notRecordedPath)) {
                    this.casSFTPDownloader.sftpFileMovement("upload", "documents", notRecordedPath.toString());
                }

            } else {
                // Log the invalid file
                CAS_LOGGER.warn("This {} File is Invalid: may be empty or not accessible/readable", documentDetFile);
            }
        }
    }

    /**
     * Groups consecutive rows by CAS number, ignoring case, like processExamDetail. Here each row
     * becomes its own document object, collected in a list and saved in bulk when the CAS number
     * changes or the file ends.
     */
    private void processDocumentDetail(Path documentDetFile, Path notRecordedDocDetFile) {
        try (BufferedReader reader = Files.newBufferedReader(documentDetFile);
             BufferedWriter writer = Files.newBufferedWriter(notRecordedDocDetFile, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {

            String line = reader.readLine();
            //Create and write the column header into file
            this.writeNotRecordedFile(writer, line);
            String preCASNumber = null;
            ArrayList<String> holdRows = new ArrayList<>();
            List<AcademiaDocumentObjects> appDocumentList = new ArrayList<>();
            boolean storeLine;
            CASApplicantMapping casApplicantMapping;

            while ((line = reader.readLine()) != null) {

                // Parse once
                CASAppDocumentDetail casAppDocumentDetail = this.casApplicationService.parseDocDetail(line);

                // Detect CAS change
                if (preCASNumber != null && !preCASNumber.equalsIgnoreCase(casAppDocumentDetail.getCasNumber())) {
                    // The list and the held rows are cleared by storeDocumentDetails, so the next
                    // CAS number starts with empty ones.
                    this.storeDocumentDetails(appDocumentList, preCASNumber, holdRows, writer);
                }

                // Mapping retrieval
                casApplicantMapping = this.casAppMapping.get(casAppDocumentDetail.getCasNumber());
                if (casApplicantMapping == null) {
                    casApplicantMapping = casApplicantMappingService.findByCASNumber(casAppDocumentDetail.getCasNumber());
                    if (casApplicantMapping != null && casApplicantMapping.getApplicationId() != null) {
                        casAppMapping.put(casAppDocumentDetail.getCasNumber(), casApplicantMapping);
                    }
                }


                storeLine = true;
                if (casApplicantMapping != null && casApplicantMapping.getApplicantPersonId() != null) {

                    AcademiaDocumentObjects academiaDocumentObjects = this.casApplicationService.convertToAppDocDetail(casAppDocumentDetail);

                    // Unlike the exam pass, a failed conversion rejects only this row. Documents
                    // already collected for the same CAS number stay in the list.
                    if (academiaDocumentObjects == null) {
                        storeLine = false;
                        this.writeNotRecordedFile(writer, line);
                    } else {
                        appDocumentList.add(academiaDocumentObjects);
                    }
                } else {
                    storeLine = false;
                    this.writeNotRecordedFile(writer, line);
                }

                preCASNumber = casAppDocumentDetail.getCasNumber();
                if (storeLine) {
                    holdRows.add(line);
                }
            }
            //If last AppDocument Doc is pending to save
            if (!appDocumentList.isEmpty()) {
                // Skipped when the list is empty. Held rows are only added alongside a document,
                // so there are none left unsaved.
                this.storeDocumentDetails(appDocumentList, preCASNumber, holdRows, writer);
            }

        } catch (IOException ex) {
            CAS_LOGGER.error("IOException in CASIntegrationServiceImpl::processDocumentDetail: {}", ex.getMessage(), ex);
            throw new RuntimeException("Failed to process document detail", ex);
        } catch (Exception ex) {
            CAS_LOGGER.error("Exception in CASIntegrationServiceImpl::processDocumentDetail: {}", ex.getMessage(), ex);
            // As in the exam pass, failures are rethrown and stop the run.
            throw new RuntimeException("Failed to process document detail", ex);
        }
    }

    /**
     * Saves the collected documents for one CAS number in a single call. If the save reports
     * failure, or the cached mapping lacks a person id, every held row is written as rejected.
     * Both lists are cleared afterwards so the caller can reuse them.
     */
    private void storeDocumentDetails(List<AcademiaDocumentObjects> appDocumentList, String preCASNumber, List<String> holdRows, BufferedWriter writer) {
        try {
            if (appDocumentList != null && !appDocumentList.isEmpty()) {
                CASApplicantMapping casApplicantMapping = this.casAppMapping.get(preCASNumber);
                if (casApplicantMapping != null && casApplicantMapping.getApplicantPersonId() != null) {
                    //Preserve AppDocument Bulk Data in DB
                    boolean dataStored = this.casApplicationService.preserveAppDocDetail(appDocumentList, casApplicantMapping.getApplicationId());
                    if (!dataStored) {
                        CAS_LOGGER.warn("DOCUMENTS DOCUMENTDETAILS NOT PRESERVED");
                        for (String rec : holdRows) {
                            this.writeNotRecordedFile(writer, rec);
                        }
                    }
                } else {
                    // Reached when no cached mapping with a person id exists, for example a
                    // database mapping left uncached because it had no application id.
                    for (String rec : holdRows) {
                        this.writeNotRecordedFile(writer, rec);
                    }
                }
            }
            //Clear parsed Document Detail
            appDocumentList.clear();
            // Clearing the held rows keeps them from being written again with the next CAS
            // number's group.
            holdRows.clear();

        } catch (Exception ex) {
            CAS_LOGGER.error("Exception in processDocumentDetail::storeDocumentDetails: {}", ex.getMessage(), ex);
            throw new RuntimeException("Failed to store document details", ex);
        }
    }

    //=======================CAS Integration File Not Created==============================/

    private Path buildNotRecordedFile(Path recordFile) {
        // Builds the rejected-rows path next to the downloaded file. For example, choices.csv
        // gives choices_NotRecorded.csv, and a.b.csv gives a.b_NotRecorded.csv because the last
        // dot is used.
        Path noRecFilePath = null;

        try {
            // Get the parent directory of the recordFile
            Path parentDir = recordFile.getParent();

            // Get the recordFile name without the extension
            String recordFileName = recordFile.getFileName().toString();
            int dotIndex = recordFileName.lastIndexOf('.');
            String baseName = (dotIndex != -1) ? recordFileName.substring(0, dotIndex) : recordFileName;
            // A name with no dot gets ".txt". For example, export gives export_NotRecorded.txt. A
            // name starting with its only dot, such as .csv, gives _NotRecorded.csv.
            String extension = (dotIndex != -1) ? recordFileName.substring(dotIndex) : ".txt"; // Default to .txt if no extension

            // Append "_NotRecorded" to the recordFile name
            String notRecordedFile = baseName + "_NotRecorded" + extension;

            // Resolve the full path of the NotRecorded recordFile
            noRecFilePath = parentDir.resolve(notRecordedFile);

        } catch (Exception ex) {
            System.err.println("Error creating or writing to file: " + ex.getMessage());
            // A path with no parent makes resolve throw, so null is returned and the error only
            // goes to standard error.
            noRecFilePath = null; // Return null in case of failure
        }

        return noRecFilePath;
    }

    private void writeNotRecordedFile(BufferedWriter writer, String line) throws IOException {
        // newLine writes the platform line separator. An IOException here reaches the caller's
        // outer catch, which logs it in the personal and choice passes and rethrows it in the exam
        // and document passes.
        writer.write(line);
        writer.newLine();
    }

}
