package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EntryTypeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStatementOfAccountReport;
import in.oblaro.academia.common.wsentity.WSVoucherDetails;
import in.oblaro.academia.common.wsentity.WSVoucherGrid;
import in.oblaro.academia.common.wsentity.WSVoucherSummary;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.VoucherNoSmartSearchDetails;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Semaphore;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.xml.sax.SAXException;

@Component
@Path("/voucher")
public class VoucherResource {


    static Semaphore semaphore = new Semaphore(1);

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private VoucherService voucherService;

    @Autowired
    AcademiaHelper academiaHelper;

    /**
     * Export to tally.
     *
     * @return the string
     * @throws JAXBException                the JAXB exception
     * @throws ParserConfigurationException the parser configuration exception
     * @throws SAXException                 the SAX exception
     * @throws IOException                  Signals that an I/O exception has occurred.
     * @throws ConnectException             the connect exception
     */
    @GET
    @Path("/exportToTally")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public String exportToTally() throws JAXBException, ParserConfigurationException, SAXException, IOException, ConnectException {
        // The service receives null here. The endpoint answers "success" whenever exportToTally
        // returns without throwing.
        voucherService.exportToTally(null);
        return "success";
    }

    /**
     * Find voucher by criteria.
     *
     * @param page                                       the current page
     * @param limit                                      size of the data to be displayed
     * @param sort                                       the sort
     * @param voucherType                                the voucher type
     * @param voucherLinkType                            the voucher link type
     * @param billType                                   the bill type
     * @param receiptType                                the receipt type
     * @param paymentType                                the payment type
     * @param voucherStatus                              the voucher status
     * @param paymentVoucherNo                           the payment number
     * @param voucherId                                  the voucher id
     * @param fromDate                                   the from date
     * @param tillDate                                   the till date
     * @param voucherFlag                                the voucher flag
     * @param receiptNo                                  the receipt number
     * @param billNo                                     the bill no
     * @param iauId                                      the IAU id
     * @param academyLocationIds                         the comma separated academy location ids
     * @return the gridData of vouchers
     */
    @GET
    @Path("/findVoucherByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSVoucherGrid> findVoucherByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                         @QueryParam("voucherType") VoucherVoucherType voucherType,
                                                         @QueryParam("voucherLinkType") VoucherLinkType voucherLinkType,
                                                         @QueryParam("billType") RaiseBillType billType, @QueryParam("receiptType") VoucherReceiptType receiptType,
                                                         @QueryParam("paymentType") VoucherPaymentType paymentType, @QueryParam("voucherStatus") VoucherStatus voucherStatus,
                                                         @QueryParam("voucherId") String voucherId, @QueryParam("fromDate") DateParam fromDate,
                                                         @QueryParam("tillDate") DateParam tillDate, @QueryParam("voucherFlag") VoucherFlag voucherFlag
        , @QueryParam("billNo") String billNo, @QueryParam("receiptNo") String receiptNo, @QueryParam("paymentNo") String paymentVoucherNo, @QueryParam("iauId") Long iauId, @QueryParam("academyLocationId") String academyLocationIds) {
        // Paging and sorting criteria built from the request. Only the first query below uses
        // them.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // get academy location id of the current session
        academiaHelper.getLoggedInAcademyLocationId();
        List<Long> academyLocationIdsList = new ArrayList<>();
        // A null, empty or whitespace-only value leaves the list empty. Otherwise the comma
        // separated IDs become Longs.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // A missing fromDate or tillDate leaves that end of the range null for the service.
        Date startDate = null;
        Date endDate = null;
        if (fromDate != null) {
            startDate = fromDate.getDate();
        }
        if (tillDate != null) {
            endDate = tillDate.getDate();
        }
        // The single location argument is passed as null, so the location filter here comes only
        // from academyLocationIdsList.
        List<VoucherDetailsGridModel> voucherDetails = voucherService.findVoucherByCriteria(dataListCriteria, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, startDate, endDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, null, iauId, academyLocationIdsList);
        // Runs the same filters with null criteria, so the size of the result is the total across
        // all pages. The first query only returns the current page.
        Long totalCount = (long) voucherService.findVoucherByCriteria(null, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, startDate, endDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, null, iauId, academyLocationIdsList).size();
        List<WSVoucherGrid> wsVoucherGrid = new ArrayList<>(voucherDetails.size());
        for (VoucherDetailsGridModel voucherDetailGridModel : voucherDetails) {
            wsVoucherGrid.add(mapper.map(voucherDetailGridModel, WSVoucherGrid.class));
        }
        // page and limit are passed back as given, with the total count from the unpaged query.
        return new GridData<>(page, totalCount, wsVoucherGrid, limit);

    }

    /**
     * Find all voucher no.
     *
     * @param voucherId the voucher id
     * @param v_Id      the V id
     * @return the list
     */
    @GET
    @Path("/findAllVoucherNo")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAllVoucherNo(@QueryParam("voucherId") String voucherId, @QueryParam("v_Id") Long v_Id) {
        // The service takes the numeric v_Id first and the voucher number second, the reverse of
        // this method's parameter order.
        List<VoucherNoSmartSearchDetails> voucherNoSmartSearchDetails = voucherService.findAllVoucherNo(v_Id, voucherId);
        List<WSNameValue> values = new ArrayList<>(voucherNoSmartSearchDetails.size());
        for (VoucherNoSmartSearchDetails voucherHead : voucherNoSmartSearchDetails) {
            WSNameValue value = mapper.map(voucherHead, WSNameValue.class);
            String voucherno = voucherHead.getVoucherId();
            Long v_id = voucherHead.getV_Id();
            // Set after mapping, so the voucher number and v_Id overwrite whatever the mapper
            // copied into value and id.
            value.setValue(voucherno);
            value.setId(v_id);
            values.add(value);
        }
        return values;
    }

    /**
     * Find by voucher id.
     *
     * @param id the id
     * @return the WS voucher details
     */
    @GET
    @Path("/findByVoucherId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSVoucherDetails findByVoucherId(@QueryParam("id") Long id) {
        VoucherDetailsGridModel voucher = voucherService.findByVoucherId(id);
        return mapper.map(voucher, WSVoucherDetails.class);
    }

    /**
     * Find voucher detail inner grid.
     *
     * @param id    the id
     * @param page  the current page
     * @param limit size of the data to be displayed
     * @param sort  the sort
     * @return the gridData of WS voucher details
     */
    @GET
    @Path("/findVoucherDetailInnerGrid")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSVoucherDetails> findVoucherDetailInnerGrid(@QueryParam("id") Long id, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        List<VoucherDetailModel> voucherDetailModels = voucherService.findVoucherDetailInnerGrid(id);
        Long totalCount = (long) voucherService.findVoucherDetailInnerGrid(id).size();
        List<WSVoucherDetails> wsVoucherDetail = new ArrayList<WSVoucherDetails>(voucherDetailModels.size());
        for (VoucherDetailModel voucherModel : voucherDetailModels) {
            wsVoucherDetail.add(mapper.map(voucherModel, WSVoucherDetails.class));
        }
        // page and limit are not used to cut the list in this method; they go into GridData
        // unchanged.
        return new GridData<>(page, totalCount, wsVoucherDetail, limit);
    }

    /**
     * Find all voucher for updating status.
     *
     * @param ids the ids
     * @return the boolean
     */
    @POST
    @Path("/findAllVoucherForUpdatingStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Boolean findAllVoucherForUpdatingStatus(List<Long> ids) {
        return voucherService.findAllVoucherForUpdatingStatus(ids);
    }

    /**
     * Fetch the statement of account report.
     *
     * @param page            the current page
     * @param sort            the sort
     * @param limit           size of the data to be displayed
     * @param id              the id
     * @param statementFrom   the statement from
     * @param statementTo     the statement to
     * @param billedUserType  the billed user type
     * @param programId       the program id
     * @param batchId         the batch id
     * @return the gridData of WS statement of account report models
     */
    @GET
    @Path("/fetchTheStatementOfAccountReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSStatementOfAccountReport> fetchTheStatementOfAccountReport(@QueryParam("page") Long page, @QueryParam("sort") String sort, @QueryParam("limit") int limit,
                                                                                 @QueryParam("id") Long id, @QueryParam("statementFrom") String statementFrom,
                                                                                 @QueryParam("statementTo") String statementTo, @QueryParam("billedUserType") String billedUserType, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
        // Without a billed user type the endpoint returns null before any dates are parsed or the
        // service is called.
        if (billedUserType == null) {
            return null;
        }

        Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
        Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
        // Null criteria makes the service return every matching row. Paging is applied in memory
        // further down.
        List<StatementOfAccountReportModel> statementOfAccountReportModels = voucherService.fetchTheStatementOfAccountReport(null, id, statementFromDate, statementToDate, billedUserType, programId, batchId);
        List<WSStatementOfAccountReport> wsStatementOfAccountReports = new ArrayList<>(statementOfAccountReportModels.size());
        for (StatementOfAccountReportModel statementOfAccountReportModel : statementOfAccountReportModels) {
            WSStatementOfAccountReport wsStatementOfAccountReport = mapper.map(statementOfAccountReportModel, WSStatementOfAccountReport.class);
            wsStatementOfAccountReports.add(wsStatementOfAccountReport);
        }
        // The total is the size of the full unpaged list. customPagination then selects the
        // requested page from it.
        Long totalCount = (long) wsStatementOfAccountReports.size();
        GridData<WSStatementOfAccountReport> gridData = new GridData<>();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsStatementOfAccountReports, limit);
        return gridData;
    }

    /**
     * Fetch the statement of account report view.
     *
     * @param page            the page
     * @param sort            the sort
     * @param limit           the limit
     * @param id              the id
     * @param statementFrom   the statement from
     * @param statementTo     the statement to
     * @param billedUserType  the billed user type
     * @param programId       the program id
     * @param batchId         the batch id
     * @return the list of WS statement of account report models
     */
    @GET
    @Path("/gridAccountStatementView")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSStatementOfAccountReport> fetchTheStatementOfAccountReportView(@QueryParam("page") Long page, @QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
                                                                                 @QueryParam("statementFrom") String statementFrom, @QueryParam("statementTo") String statementTo, @QueryParam("billedUserType") String billedUserType, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
        Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
        Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
        List<StatementOfAccountReportModel> statementOfAccountReportModels = voucherService.fetchTheStatementOfAccountReportView(null, id, statementFromDate, statementToDate, billedUserType, programId, batchId, false);
        List<WSStatementOfAccountReport> wsStatementOfAccountReports = new ArrayList<>(statementOfAccountReportModels.size());
        Long currencyId = null;
        Boolean isTotal = true;
        int count = 0;
        for (StatementOfAccountReportModel statementOfAccountReportModel : statementOfAccountReportModels) {
            // Compares each row's currency only with the row before it. count rises once for every
            // change of currency between neighbours. Currencies 1,1,2 give 1; 1,2,1 give 2. A row
            // with a null currency resets the comparison, so the row after it is never counted.
            isTotal = currencyId == null || Objects.equals(currencyId, statementOfAccountReportModel.getCurrencyId());
            currencyId = statementOfAccountReportModel.getCurrencyId();
            if (!isTotal) {
                count++;
            }
        }
        // With more than one currency in the list, totals are hidden on every row. With one
        // currency, or an empty list, they are shown on every row.
        if (count > 0) {
            for (StatementOfAccountReportModel statementOfAccountReportModel : statementOfAccountReportModels) {
                // The flag is set on the model before mapping so that it is carried into the
                // mapped report row.
                statementOfAccountReportModel.setWhetherDisplayTotal(false);
                wsStatementOfAccountReports.add(mapper.map(statementOfAccountReportModel, WSStatementOfAccountReport.class));
            }
        } else {
            for (StatementOfAccountReportModel statementOfAccountReportModel : statementOfAccountReportModels) {
                statementOfAccountReportModel.setWhetherDisplayTotal(true);
                wsStatementOfAccountReports.add(mapper.map(statementOfAccountReportModel, WSStatementOfAccountReport.class));
            }
        }
        return wsStatementOfAccountReports;
    }

    /**
     * Sets the voucher status to posted.
     *
     * @param ids the ids
     * @return the boolean
     */
    @GET
    @Path("/setVoucherStatusToPosted")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Boolean setVoucherStatusToPosted(@QueryParam("ids") String ids) {
        List<Long> voucherIds = new ArrayList<>();
        // An empty string gives an empty list. Unlike findVoucherByCriteria, the value is not
        // trimmed first.
        if (ids != null && !ids.equalsIgnoreCase("")) {
            voucherIds = Arrays.asList(DAOUtil.toLongArray(ids));
        }
        return voucherService.setVoucherStatusToPosted(voucherIds);
    }

    /**
     * Fetch voucher summary report.
     *
     * @param page             the page
     * @param limit            the limit
     * @param sort             the sort
     * @param transactionType  the transaction type
     * @param billType         the bill type
     * @param receiptType      the receipt type
     * @param paymentType      the payment type
     * @param voucherMode      the voucher mode
     * @param voucherId        the voucher id
     * @param fromDate         the from date
     * @param tillDate         the till date
     * @param entryType        the entry type
     * @param billNo           the bill no
     * @param receiptNo        the receipt no
     * @param paymentVoucherNo the payment voucher no
     * @param iauId            the iau id
     * @param controlAccountId the control account id
     * @return the gridData of WS voucher
     */
    @GET
    @Path("/fetchVoucherSummaryReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSVoucherSummary> fetchVoucherSummaryReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                @QueryParam("transactionType") VoucherLinkType transactionType,
                                                                @QueryParam("billType") RaiseBillType billType,
                                                                @QueryParam("receiptType") VoucherReceiptType receiptType, @QueryParam("paymentType") VoucherPaymentType paymentType,
                                                                @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("voucherId") String voucherId, @QueryParam("fromDate") String fromDate,
                                                                @QueryParam("tillDate") String tillDate, @QueryParam("Entrytype") EntryTypeEnum entryType, @QueryParam("billNo") String billNo, @QueryParam("receiptNo") String receiptNo, @QueryParam("paymentNo") String paymentVoucherNo, @QueryParam("iauId") Long iauId, @QueryParam("controlAccountId") Long controlAccountId) {

        // get academy location id of the current session
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        Date startDate = DAOUtil.stringToDateConvertion(fromDate);
        Date endDate = DAOUtil.stringToDateConvertion(tillDate);
        // The location of the current session is passed to the service, so results are limited to
        // it. Null criteria returns the full list for in-memory paging.
        List<WSVoucherSummary> voucherDetails = voucherService.fetchVoucherSummaryReport(null, transactionType, voucherMode, billType, receiptType, paymentType, entryType, voucherId, startDate, endDate, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, controlAccountId);
        GridData<WSVoucherSummary> gridData = new GridData<>();
        // An empty result skips customPagination and returns a GridData from the no-argument
        // constructor.
        if (voucherDetails.size() > 0) {
            Long totalCount = (long) voucherDetails.size();
            gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), voucherDetails, limit);
        }
        return gridData;
    }

    /**
     * Gets the voucher for sage.
     *
     * @param page                                       the current page
     * @param limit                                      the limit
     * @param sort                                       the sort
     * @param voucherType                                the voucher type
     * @param voucherLinkType                            the voucher link type
     * @param billType                                   the bill type
     * @param receiptType                                the receipt type
     * @param paymentType                                the payment type
     * @param voucherStatus                              the voucher status
     * @param voucherId                                  the voucher id
     * @param fromDate                                   the from date
     * @param tillDate                                   the till date
     * @param voucherFlag                                the voucher flag
     * @param billNo                                     the bill no
     * @param receiptNo                                  the receipt no
     * @param paymentVoucherNo                           the payment voucher no
     * @param iauId                                      the iau id
     * @return the gridData of WS voucher grid
     */
    @GET
    @Path("/getVoucherForSage")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSVoucherGrid> getVoucherForSage(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                     @QueryParam("voucherType") VoucherVoucherType voucherType,
                                                     @QueryParam("voucherLinkType") VoucherLinkType voucherLinkType,
                                                     @QueryParam("billType") RaiseBillType billType, @QueryParam("receiptType") VoucherReceiptType receiptType,
                                                     @QueryParam("paymentType") VoucherPaymentType paymentType, @QueryParam("voucherStatus") VoucherStatus voucherStatus,
                                                     @QueryParam("voucherId") String voucherId, @QueryParam("fromDate") DateParam fromDate,
                                                     @QueryParam("tillDate") DateParam tillDate, @QueryParam("voucherFlag") VoucherFlag voucherFlag,
                                                     @QueryParam("billNo") String billNo, @QueryParam("receiptNo") String receiptNo, @QueryParam("paymentNo") String paymentVoucherNo, @QueryParam("iauId") Long iauId) {
        voucherStatus = VoucherStatus.VERIFIED;
        GridData<WSVoucherGrid> gridData = null;
        boolean acquired = false;
        try {
            // This is the only method that takes the single static permit. Concurrent calls in
            // this JVM therefore run the count, fetch and update below one at a time. Two callers
            // cannot select the same CREATED vouchers between the fetch and updateVouchers.
            semaphore.acquire();
            acquired = true;
            DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
            // get academy location id of the current session
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            Date startDate = null;
            Date endDate = null;
            if (fromDate != null) {
                startDate = fromDate.getDate();
            }
            if (tillDate != null) {
                endDate = tillDate.getDate();
            }
            // The queries below filter on CREATED vouchers, whatever status the request sent.
            voucherStatus = VoucherStatus.CREATED;
            // The number of pending vouchers matching the filters at the session's location,
            // counted without paging. It decides the batch size below.
            long countOfVouchersToBePosted = voucherService.findVoucherByCriteria(null, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, startDate, endDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, null).size();


            // spread the pending vouchers over the remaining hours of the day
            Calendar now = Calendar.getInstance();
            // With 50 or fewer pending, the request's limit is replaced by -1 rather than by a
            // share of the count.
            if (countOfVouchersToBePosted <= 50) {
                limit = -1;
            } else {
                // HOUR_OF_DAY runs 0 to 23, so the divisor is 1 to 24 and never zero. The cast
                // applies before the division, so integer division truncates. 300 pending at hour
                // 19 gives 300 / 5 = 60. At hour 23 the divisor is 1 and the whole backlog is
                // returned.
                limit = (int) (countOfVouchersToBePosted) / (24 - now.get(Calendar.HOUR_OF_DAY));
            }

            // Criteria are rebuilt so that the computed limit, not the request's, applies to the
            // fetch.
            dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
            List<VoucherDetailsGridModel> voucherDetails = voucherService.findVoucherByCriteria(dataListCriteria, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, startDate, endDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, null);
            // Counted before updateVouchers runs, so the total still includes the vouchers
            // returned on this page.
            Long totalCount = (long) voucherService.findVoucherByCriteria(null, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, startDate, endDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, null).size();
            List<Long> voucherIds = new ArrayList<Long>(0);

            for (VoucherDetailsGridModel voucherModel : voucherDetails) {
                voucherIds.add(voucherModel.getId());
            }

            // updateVouchers is called only when the page selected at least one voucher.
            if (!voucherIds.isEmpty()) {
                voucherService.updateVouchers(voucherIds);
            }

            List<WSVoucherGrid> wsVoucherGrid = new ArrayList<>(voucherDetails.size());
            for (VoucherDetailsGridModel voucherDetailGridModel : voucherDetails) {
                wsVoucherGrid.add(mapper.map(voucherDetailGridModel, WSVoucherGrid.class));
            }
            // The response reports the computed limit, which may be -1, rather than the limit the
            // caller sent.
            gridData = new GridData<>(page, totalCount, wsVoucherGrid, limit);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            throw new WebApplicationException(e, Response.Status.SERVICE_UNAVAILABLE);
        } finally {
            if (acquired) {
                semaphore.release();
            }
        }
        return gridData;
    }

    /**
     * Sets the voucher status to verified.
     *
     * @param ids the ids
     * @return the boolean
     */
    @GET
    @Path("/setVoucherStatusToVerified")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Boolean setVoucherStatusToVerified(@QueryParam("ids") String ids) {
        List<Long> voucherIds = new ArrayList<>();
        if (ids != null && !ids.equalsIgnoreCase("")) {
            voucherIds = Arrays.asList(DAOUtil.toLongArray(ids));
        }
        return voucherService.setVoucherStatusToVerified(voucherIds);
    }
}
