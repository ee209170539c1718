/*
 * Holds one student's exam group application row: codes, names, status strings, three flags and a
 * list of course grid rows, with accessors generated by Lombok.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ExamGroupApplicationsModel {

    private String studentCode;
    private String studentName;
    private String evaluationGroupCode;
    private String evaluationGroupStatus;
    private String centerStatus;
    private String programName;
    private String batchName;
    private String applicationStatus;
    private String roomAllocationStatus;
    /**
     * For a boolean field whose name starts with "is", Lombok drops the prefix, so the accessors
     * are isAllDocumentSubmitted() and setAllDocumentSubmitted().
     */
    private boolean isAllDocumentSubmitted;
    private boolean isDocumentRequired;
    private boolean allDataSelected;

    List<ExamGroupCourseGridModel> groupCourseList;


}
