package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniNewsAndFeeds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniNewsAndFeeds;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * The Interface AlumniNewsAndFeedsService.
 */
public interface AlumniNewsAndFeedsService extends GenericService<AlumniNewsAndFeeds> {

    /**
     * Find news title duplicate.
     *
     * @param title the title
     * @return the boolean
     */
    Boolean findNewsTitleDuplicate(String title);

    /**
     * Publish news and feeds.
     *
     * @param model the model
     */
    void publishNewsAndFeeds(AlumniNewsAndFeeds model);

    /**
     * Save news and feeds.
     *
     * @param newsAndFeedsModel the news and feeds model
     * @throws IOException
     */
    void saveNewsAndFeeds(AlumniNewsAndFeeds newsAndFeedsModel) throws IOException;

    /**
     * Unpublish news and feeds.
     *
     * @param model the model
     */
    void unpublishNewsAndFeeds(AlumniNewsAndFeeds model);

    /**
     * Find news and feed code.
     *
     * @param newsAndFeedsCode the news and feeds code
     * @return the list
     */
    List<WSNameValue> findNewsAndFeedCode(String newsAndFeedsCode);

    /**
     * Find news and feed title.
     *
     * @param newsAndFeedsTitle the news and feeds title
     * @return the list
     */
    List<WSNameValue> findNewsAndFeedTitle(String newsAndFeedsTitle);

    /**
     * Gets the news and feeds details by id.
     *
     * @param newsAndFeedsId the news and feeds id
     * @return the news and feeds details by id
     */
    AlumniNewsAndFeeds getNewsAndFeedsDetailsById(Long newsAndFeedsId);

    /**
     * Delete news and feeds.
     *
     * @param ids the ids
     * @return the string
     */
    String deleteNewsAndFeeds(String ids);

    /**
     * Upload.
     *
     * @param uploadedInputStream the uploaded input stream
     * @param fileDetail          the file detail
     * @param newsAndFeedsId      the news and feeds id
     * @param fileKey             the file key
     * @param isPhoto             the is photo
     * @param isUpdate
     * @return the response
     * @throws IOException
     */
    Response upload(InputStream uploadedInputStream,
            FormDataContentDisposition fileDetail, Long newsAndFeedsId, String fileKey, boolean isPhoto, Boolean isUpdate) throws IOException;

    /**
     * Find all news and feeds grid data.
     *
     * @param searchCriteria        the search criteria
     * @param newsAndFeedsCode      the news and feeds code
     * @param newsAndFeedsTitle     the news and feeds title
     * @param newsAndFeedsStaus     the news and feeds status
     * @param newsAndFeedsFromDate  the from date
     * @param newsAndFeedsToDate    the to date
     * @return the list
     */
    List<WSAlumniNewsAndFeeds> findAllNewsAndFeedsGridData(DataListCriteria searchCriteria, String newsAndFeedsCode,
            String newsAndFeedsTitle, AlumniNewsAndFeedsStatus newsAndFeedsStaus, String newsAndFeedsFromDate,
            String newsAndFeedsToDate);

    /**
     * Find all news and feeds grid data count.
     *
     * @param newsAndFeedsCode      the news and feeds code
     * @param newsAndFeedsTitle     the news and feeds title
     * @param newsAndFeedsStaus     the news and feeds status
     * @param newsAndFeedsFromDate  the from date
     * @param newsAndFeedsToDate    the to date
     * @return the long
     */
    Long findAllNewsAndFeedsGridDataCount(String newsAndFeedsCode,
            String newsAndFeedsTitle, AlumniNewsAndFeedsStatus newsAndFeedsStaus, String newsAndFeedsFromDate,
            String newsAndFeedsToDate);

}
