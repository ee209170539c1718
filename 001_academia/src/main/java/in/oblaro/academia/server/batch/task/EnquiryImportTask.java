/*
 * Batch task whose only method starts the import job through ImportJobUtil, passing null as its
 * argument.
 */
package in.oblaro.academia.server.batch.task;

import in.oblaro.academia.server.batch.util.ImportJobUtil;

import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryImportTask {

    @Autowired
    ImportJobUtil importJobUtil;

    void runBatchEnquiryJob(){
    importJobUtil.runJob(null);
    }


}
