package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds receipt print models. It enriches raw receipt rows with bank, location, payer, relation
 * and program details for printing.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

    @Autowired
    @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

    @Autowired
    private LocationService locationService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private PersonAddressService personAddressService;

    @Autowired
    private ApplicantAddressService applicantAddressService;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private BankService bankService;

    /**
     * Read-only lookup that returns one enriched model per receipt header. All three id lists must
     * be non-null because isEmpty is called on each. Relation and program lookups are batched once
     * per call; address, bank and instrument lookups run once per receipt.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReceiptPrintingModel> findAllReceiptPrintingOptimised(
            List<Long> receiptHeaderIds, List<Long> studentIds, List<Long> applicantIds) {

        List<ReceiptPrintingModel> models = receiptHeaderDAO.findAllReceiptPrinting(receiptHeaderIds);
        List<NameValueModel> feeHeadNames = receiptHeaderDAO.findFeeHeadNamebyReceiptHeaderIds(receiptHeaderIds);

        // Start with empty maps so that get() returns null, and the per-receipt blocks skip, when
        // no ids of that kind were passed.
        MultiMap personFatherInformation = new MultiValueMap();
        MultiMap personMotherInformation = new MultiValueMap();
        MultiMap personlocalGurdianInformation = new MultiValueMap();
        MultiMap personGurdianformation = new MultiValueMap();
        MultiMap personAddressesMap = new MultiValueMap();
        MultiMap currenctProgramBatchPeriodSeatTypeMap = new MultiValueMap();

        if (!studentIds.isEmpty()) {
            personFatherInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.FATHER);
            personMotherInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.MOTHER);
            personlocalGurdianInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.LOCAL_GUARDIAN);
            personGurdianformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.GUARDIAN);
            personAddressesMap = personAddressService.findByUserIds(studentIds);
            List<Map> currentProgramBatchSectionListOfMultipleStudent = studentDAO.findCurrentProgramBatchSectionOfStudentByMultipleStudentId(studentIds);
            for (Map modelForProgram : currentProgramBatchSectionListOfMultipleStudent) {
                // Keyed by studentId. A student with several current program rows gets several
                // entries under the same key.
                currenctProgramBatchPeriodSeatTypeMap.put(((Long) modelForProgram.get("studentId")), modelForProgram);
            }
        }

        // When both studentIds and applicantIds are non-empty, these applicant lookups replace the
        // four relation maps filled above, so student receipts are then matched against
        // applicant-keyed data.
        if (!applicantIds.isEmpty()) {
            personFatherInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.FATHER);
            personMotherInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.MOTHER);
            personlocalGurdianInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.LOCAL_GUARDIAN);
            personGurdianformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.GUARDIAN);
        }

        // Fee head names are matched to receipts by receipt number equal to the code. This
        // compares every pair. If several names share a code, the last one in feeHeadNames wins.
        for (NameValueModel feeHeadName : feeHeadNames) {
            for (ReceiptPrintingModel model : models) {
                if (model.getReceiptNo().equals(feeHeadName.getCode())) {
                    model.setFeeHeadName(feeHeadName.getValue());
                }
            }
        }
        for (ReceiptPrintingModel model : models) {

            Long receiptHeaderId = model.getId();
            VoucherMode mode = model.getMode();

            // Payment instruments are loaded only for BANK-mode receipts. Other modes keep
            // whatever instrument list the model already had.
            if (mode != null && mode == VoucherMode.BANK) {
                List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(receiptHeaderId, null);
                model.setReceiptPaymentInstrumentModels(receiptPaymentInstrumentModels);
                for (ReceiptPaymentInstrumentModel instrumentModel : receiptPaymentInstrumentModels) {
                    // "%.0f" rounds to a whole number with half-up rounding before the amount is
                    // printed. For example, 1234.56 becomes "1235" and 1500.4 becomes "1500".
                    String instrumentAmount = String.format("%.0f", instrumentModel.getInstrumentAmount());
                    instrumentModel.setInstrumentAmounts(instrumentAmount);
                }

            }

            // Falls back to the year of intake when no student intake year is set.
            if (model.getIntakeYearstd() == null && model.getYearOfIntake() != null) {
                model.setIntakeYearstd(model.getYearOfIntake());
            }

            // When batchPartTime is null, registrationType is left as it was.
            if (model.getBatchPartTime() != null && model.getBatchPartTime() == Boolean.TRUE) {
                model.setRegistrationType("Part Time");
            } else if (model.getBatchPartTime() != null && model.getBatchPartTime() == Boolean.FALSE) {
                model.setRegistrationType("Full Time");
            }

            if (model.getStudentCode() != null && model.getStudentPrintName() != null && model.getNarration() != null) {

                String explicitNarration = model.getStudentCode() + "/" + model.getStudentPrintName() + " - ";
                String defaultNarration = model.getStudentCode() + "/" + model.getStudentPrintName();

                // The " - " form is checked first because the plain "code/name" form is its
                // prefix. Checking the plain form first would leave a stray " - ". For example,
                // "ST01/A B - Tuition" becomes "Tuition". replace() removes every occurrence, not
                // just the first.
                if (model.getNarration().contains(explicitNarration)) {
                    String mainRemoval = model.getNarration().replace(explicitNarration, "");
                    model.setNarration(mainRemoval);
                } else if (model.getNarration().contains(defaultNarration)) {
                    String mainRemoval = model.getNarration().replace(defaultNarration, "");
                    model.setNarration(mainRemoval);
                }
            }

            // Bank and address details come from the receipt's academy location. When no location
            // id is set, these fields stay unset.
            Long academyLocationId = model.getAcademyLocationId();
            if (academyLocationId != null) {
                AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
                Long locationId = academyLocation.getLocation().getId();
                List<Bank> bank = bankService.mappedToAL(academyLocation.getId(), 1L);

                // Only the first bank mapped to the academy location is printed.
                if (bank != null && !bank.isEmpty()) {
                    model.setBankName(bank.get(0).getBankName());
                    model.setBranchName(bank.get(0).getBranchName());
                    model.setAccountNo(bank.get(0).getAccountNo());
                    model.setIfscCode(bank.get(0).getIfscCode());
                }
                Address address = locationService.findAddressByLocationId(locationId);
                if (address != null) {
                    if (address.getCity() != null) {
                        model.setCityName(address.getCity().getCityName());
                    }
                    // When the address has no country of its own, the country of its parent region
                    // is used.
                    if (address.getCountry() != null) {
                        model.setCountryName(address.getCountry().getCountryName());
                    } else if (address.getCountryRegionByParentRegionId() != null
                            && address.getCountryRegionByParentRegionId().getCountry() != null) {
                        model.setCountryName(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
                    }

                    model.setAddress(address.getAddressText());
                    model.setPhoneCountryCode(address.getPhoneCountryCode());
                    model.setPhoneAreaCode(address.getPhoneAreaCode());
                    model.setPhoneNo(address.getPhoneNo());
                    model.setPrimaryeEmailId(address.getPrimaryeEmailId());
                    model.setAlternateEmailId(address.getAlternateEmailId());
                }
            }

            String billedUserType = model.getBilledUserType();
            model.setBilledUserType(billedUserType);
            // Each billed user type fills the shared code and name fields from its own columns.
            // The type is matched case-insensitively.
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {

                StringBuilder studentName = new StringBuilder();
                studentName.append(model.getStudentFirstName());
                // Middle and last names are added only when present, each preceded by a single
                // space.
                if (model.getStudentMiddleName() != null) {
                    studentName.append(" " + model.getStudentMiddleName());
                }
                if (model.getStudentLastName() != null) {
                    studentName.append(" " + model.getStudentLastName());
                }
                model.setName(studentName.toString());
                model.setCode(model.getStudentCode());
                model.setProgramName(model.getStudentProgram());
                model.setBatchName(model.getStudentBatch());
                model.setPeriod(model.getStudentPeriod());

                Long studentId = model.getStudentId();

                // MultiValueMap.get returns all values stored under the key as a collection, or
                // null for an unknown key. The key must be a Long to match the ids put in by the
                // lookups.
                List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(studentId);
                if (printFatherModel != null && !printFatherModel.isEmpty()) {
                    // When a relation has several rows, each iteration overwrites the name, so the
                    // last row's first name is printed.
                    for (ReceiptPrintingReceiptForModel model3 : printFatherModel) {
                        model.setFatherName(model3.getFirstName());
                    }
                }
                List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(studentId);
                if (printMotherModel != null && !printMotherModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model3 : printMotherModel) {
                        model.setMotherName(model3.getFirstName());
                    }
                }

                List<ReceiptPrintingReceiptForModel> printlocalGurdianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(studentId);
                if (printlocalGurdianModel != null && !printlocalGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model3 : printlocalGurdianModel) {
                        model.setLocalGuardian(model3.getFirstName());
                    }
                }
                List<ReceiptPrintingReceiptForModel> printGurdianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(studentId);
                if (printGurdianModel != null && !printGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model3 : printGurdianModel) {
                        model.setGuardian(model3.getFirstName());
                    }
                }

                // Addresses are fetched per student. Each address overwrites addressFor and
                // addressOfPhoneNo, so the last address returned is printed.
                List<PersonAddress> personAddressesModel = personAddressService.findByUserId(model.getStudentId());
                if (personAddressesModel != null && !personAddressesModel.isEmpty()) {
                    for (PersonAddress personAddress : personAddressesModel) {

                        Address address = personAddress.getAddress();
                        StringBuilder personAddressBuffer = new StringBuilder();
                        // Parts are joined with ", " only after something is already in the
                        // buffer. For example, text "12 Main Rd", city "Pune" and country "India"
                        // give "12 Main Rd, Pune, India". With no text, the result is "Pune,
                        // India". The region name is used only when there is no country.
                        if (address != null) {
                            if (address.getAddressText() != null) {
                                personAddressBuffer.append(address.getAddressText());
                            }
                            if (address.getCity() != null) {
                                if (!personAddressBuffer.toString().isEmpty()) {
                                    personAddressBuffer.append(", " + address.getCity().getCityName());
                                } else {
                                    personAddressBuffer.append(address.getCity().getCityName());
                                }
                            }
                            if (address.getCountry() != null) {
                                if (!personAddressBuffer.toString().isEmpty()) {
                                    personAddressBuffer.append(", " + address.getCountry().getCountryName());
                                } else {
                                    personAddressBuffer.append(address.getCountry().getCountryName());
                                }
                            } else if (address.getCountryRegionByParentRegionId() != null) {
                                if (!personAddressBuffer.toString().isEmpty()) {
                                    personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                                } else {
                                    personAddressBuffer.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
                                }
                            }
                            model.setAddressFor(personAddressBuffer.toString());

                            // A missing cell number prints as a single space rather than empty.
                            // With a country code the format is "91-9876543210"; without one it is
                            // just the number.
                            if (address.getCellNo() == null) {
                                model.setAddressOfPhoneNo(" ");
                            } else if (address.getCellCountryCode() != null) {
                                model.setAddressOfPhoneNo(address.getCellCountryCode() + "-" + address.getCellNo());
                            } else {
                                model.setAddressOfPhoneNo(address.getCellNo().toString());
                            }
                        }
                    }
                }
                // The current program and batch from the preloaded map override the program and
                // batch set from the receipt row above. A student with several current rows ends
                // with the values of the last row.
                List<Map> currentProgramBatchSectionList = (List<Map>) currenctProgramBatchPeriodSeatTypeMap.get(studentId);
                if (currentProgramBatchSectionList != null && !currentProgramBatchSectionList.isEmpty()) {
                    for (Map mapofCurrentProgramBatchSection : currentProgramBatchSectionList) {
                        model.setProgramName((String) mapofCurrentProgramBatchSection.get("programName"));
                        model.setProgramShortName((String) mapofCurrentProgramBatchSection.get("programShortName"));
                        model.setBatchName((String) mapofCurrentProgramBatchSection.get("batchName"));
                        model.setProgramId((Long) mapofCurrentProgramBatchSection.get("programId"));
                    }
                }

            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {

                StringBuilder applicantName = new StringBuilder();
                applicantName.append(model.getApplicantFirstName());
                if (model.getApplicantMiddleName() != null) {
                    applicantName.append(" " + model.getApplicantMiddleName());
                }
                if (model.getApplicantLastName() != null) {
                    applicantName.append(" " + model.getApplicantLastName());
                }
                model.setName(applicantName.toString());
                model.setCode(model.getApplicantCode());
                model.setProgramName(model.getApplicantProgram());
                model.setBatchName(model.getApplicantBatch());

                Long applicantId = model.getApplicantId();
                StringBuilder programName = new StringBuilder("");
                StringBuilder batchName = new StringBuilder("");

                List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO.findApplicantProgramInformation(applicantId);

                // Program and batch names are joined with a bare comma in query order. For
                // example, rows "BSc"/"B1" and "MBA"/"B2" give "BSc,MBA" and "B1,B2".
                for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
                    if (!programName.toString().isEmpty()) {
                        programName = programName.append(",").append(receiptPrintingDetailsModel.getProgramName());
                    } else {
                        programName = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
                    }
                    if (!batchName.toString().isEmpty()) {
                        batchName = batchName.append(",").append(receiptPrintingDetailsModel.getBatchName());
                    } else {
                        batchName = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
                    }
                }

                // These replace the values set from getApplicantProgram/getApplicantBatch. When
                // the applicant has no program rows, both become empty strings.
                model.setProgramName(programName.toString());
                model.setBatchName(batchName.toString());

                model.setApplicationCreatedOn(model.getApplicationCreatedOn());

                StringBuilder programName1 = new StringBuilder("");
                StringBuilder batchName1 = new StringBuilder("");

                // Statuses that count as a confirmed program for the receipt.
                List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<>(0);
                applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
                applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);

                // Only admitted or offer-accepted programs are listed here. This narrower list
                // replaces the full list only when it is non-empty, so an applicant with no such
                // program keeps the full comma-joined list.
                applicantPrograms = receiptHeaderDAO.findApplicantProgramInformationByStatus(applicantId, applicationProgramStatus);

                for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
                    if (!programName1.toString().isEmpty()) {
                        programName = programName1.append(",").append(receiptPrintingDetailsModel.getProgramName());
                    } else {
                        programName1 = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
                    }
                    if (!batchName1.toString().isEmpty()) {
                        batchName1 = batchName1.append(",").append(receiptPrintingDetailsModel.getBatchName());
                    } else {
                        batchName1 = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
                    }
                }
                if (!programName1.toString().equals("")) {
                    model.setProgramName(programName1.toString());
                }
                if (!batchName1.toString().equals("")) {
                    model.setBatchName(batchName1.toString());
                }

                // The father's name is built as first, then middle, then last, each separated by
                // one space. Only the father entry includes the middle name; the other relations
                // use first name only or first plus last.
                List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(applicantId);
                if (printFatherModel != null && !printFatherModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printFatherModel) {
                        model.setFatherName(model4.getFirstName());
                        if (model4.getMiddleName() != null) {
                            model.setFatherName(model4.getFirstName() + " " + model4.getMiddleName());
                        }
                        if (model4.getLastName() != null) {
                            model.setFatherName(model.getFatherName() + " " + model4.getLastName());
                        }
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }
                // Relations are applied in the order father, mother, local guardian, guardian.
                // Each non-null mobile number or email overwrites the previous one, so the last
                // relation that has one supplies the printed contact.
                List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(applicantId);
                if (printMotherModel != null && !printMotherModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printMotherModel) {
                        model.setMotherName(model4.getFirstName());
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }

                List<ReceiptPrintingReceiptForModel> printlocalGurdianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(applicantId);
                if (printlocalGurdianModel != null && !printlocalGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printlocalGurdianModel) {
                        // Local guardian and guardian names are first name plus " " plus last
                        // name.
                        model.setLocalGuardian(model4.getFirstName() + " " + model4.getLastName());
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }
                List<ReceiptPrintingReceiptForModel> printGurdianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(applicantId);
                if (printGurdianModel != null && !printGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printGurdianModel) {
                        model.setGuardian(model4.getFirstName() + " " + model4.getLastName());
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }

                List<ApplicantAddress> applicantAddresses = applicantAddressService.findByPersonId(model.getApplicantPersonId());
                // As with students, each applicant address overwrites the printed address, so the
                // last one wins. A null entry is skipped without clearing the earlier value.
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        if (address.getAddressText() != null) {
                            personAddressBuffer.append(address.getAddressText());
                        }
                        if (address.getCity() != null) {
                            if (!personAddressBuffer.toString().isEmpty()) {
                                personAddressBuffer.append(", " + address.getCity().getCityName());
                            } else {
                                personAddressBuffer.append(address.getCity().getCityName());
                            }
                        }
                        if (address.getCountry() != null) {
                            if (!personAddressBuffer.toString().isEmpty()) {
                                personAddressBuffer.append(", " + address.getCountry().getCountryName());
                            } else {
                                personAddressBuffer.append(address.getCountry().getCountryName());
                            }
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        model.setAddressFor(personAddressBuffer.toString());

                        if (address.getCellNo() == null) {
                            model.setAddressOfPhoneNo(" ");
                        } else if (address.getCellCountryCode() != null) {
                            model.setAddressOfPhoneNo(address.getCellCountryCode() + "-" + address.getCellNo());
                        } else {
                            model.setAddressOfPhoneNo(address.getCellNo().toString());
                        }
                    }
                }
            }
            // Sponsor, user, third-party and scholarship receipts take code and name straight from
            // the row, with no relation or address details.
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
                model.setCode(model.getSponsorshipCode());
                model.setName(model.getSponsorName());
            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
                String code = model.getUserCode();
                model.setCode(code);
                String name = model.getUserName();
                model.setName(name);
            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
                String code = model.getFeeThirdPartyCode();
                model.setCode(code);
                String name = model.getFeeThirdPartyName();
                model.setName(name);
            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SCHOLARSHIP")) {
                String code = model.getScholarshipCode();
                model.setCode(code);
                String name = model.getScholarshipName();
                model.setName(name);
            }
            // CODE FOR PRINTING FEE PAYER DETAILS
            String userType = model.getBilledUserType();

            List<ReceiptPrintingModel> feePayerDetails = null;

            // Fee payer lookups run only for APPLICANT (by applicant person id) and STUDENT (by
            // student id). These are exact, case-sensitive matches, unlike the equalsIgnoreCase
            // checks above. Any other type falls through to the "-" defaults.
            if (userType.equals("APPLICANT")) {
                Long applicantPersonId = model.getApplicantPersonId();
                feePayerDetails = applicantAddressService.findFeePayerByApplicantOrPersonId(applicantPersonId, userType);
            } else if (userType.equals("STUDENT")) {
                Long studentId = model.getStudentId();
                feePayerDetails = applicantAddressService.findFeePayerByApplicantOrPersonId(studentId, userType);
            }

            if (feePayerDetails != null && !feePayerDetails.isEmpty()) {
                // Only the first fee payer row is used.
                ReceiptPrintingModel rsPrintModel = feePayerDetails.get(0);

                StringBuilder feePayerPrintName = new StringBuilder();
                StringBuilder feePayerMobileNo = new StringBuilder();
                StringBuilder feePayerSalutation = new StringBuilder();

                if ("PERSON".equalsIgnoreCase(rsPrintModel.getPayerType())) {
                    feePayerPrintName.append((rsPrintModel.getFeePayerFirstName() != null) ? rsPrintModel.getFeePayerFirstName().trim() : "")
                            .append((rsPrintModel.getFeePayerMiddleName() != null) ? " " + rsPrintModel.getFeePayerMiddleName().trim() : "")
                            .append((rsPrintModel.getFeePayerLastName() != null) ? " " + rsPrintModel.getFeePayerLastName().trim() : "");
                    // A person payer's mobile is the country code, a space, then the number, for
                    // example "91 9876543210". It starts with a space when the country code is
                    // null.
                    feePayerMobileNo.append((rsPrintModel.getFeePayerCountryCode() != null) ? rsPrintModel.getFeePayerCountryCode().trim() : "")
                            .append((rsPrintModel.getFeePayerMobileNumber() != null) ? " " + rsPrintModel.getFeePayerMobileNumber().trim() : "");
                    feePayerSalutation.append((rsPrintModel.getFeePayerSalutation() != null) ? rsPrintModel.getFeePayerSalutation().trim() : "");
                } else if ("CORPORATE".equalsIgnoreCase(rsPrintModel.getPayerType())) {
                    // Sponsor name and company name each get a leading space when present. For
                    // example, "X" and "Y Ltd" give " X Y Ltd".
                    feePayerPrintName.append((rsPrintModel.getFeePayerSponsorName() != null) ? " " + rsPrintModel.getFeePayerSponsorName().trim() : "").append((rsPrintModel.getFeePayerSponsorCompanyName() != null) ? " " + rsPrintModel.getFeePayerSponsorCompanyName().trim() : "");
                    feePayerMobileNo.append((rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode() != null) ? rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode().trim() : "").append((rsPrintModel.getFeePayerSponsorWorkTelephone() != null) ? " " + rsPrintModel.getFeePayerSponsorWorkTelephone().trim() : "");
                    // A corporate payer always gets the fixed "Mr. " salutation. A payer type that
                    // is neither PERSON nor CORPORATE leaves all three fields as empty strings.
                    feePayerSalutation.append(new String("Mr. "));
                }
                model.setFeePayerPrintName(feePayerPrintName.toString());
                model.setFeePayerMobileNo(feePayerMobileNo.toString());
                model.setFeePayerSalutation(feePayerSalutation.toString());
            } else {
                model.setFeePayerPrintName("-");
                model.setFeePayerMobileNo("-");
                model.setFeePayerSalutation("Mr. ");
            }
            // The enum name is copied into a plain string field for printing.
            String voucherMode = mode.name();
            model.setVoucherMode(voucherMode);
        }
        return models;
    }

}
