/*
 * Maps each imported scholarship awardee row to an entity with Dozer and creates it through the
 * service, one row at a time in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSScholarshipAwardee;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSScholarHeaderWriter implements ItemWriter<WSScholarshipAwardee> {
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ScholarshipAwardeeService scholarshipAwardeeService;

    private static final Logger LOGGER = LogManager.getLogger();

    private static final String LOGGER_INFO = "Started the writer";


    @Override
    public void write(List<? extends WSScholarshipAwardee> items) throws Exception {
        LOGGER.info(LOGGER_INFO);
        for (WSScholarshipAwardee item : items) {
            // No error wrapping here, so a failure in mapping or create leaves write at once,
            // after earlier rows of the chunk were already handed to the service.
            ScholarshipAwardee scholarshipAwardee = mapper.map(item, ScholarshipAwardee.class);
            scholarshipAwardeeService.create(scholarshipAwardee);
        }
    }
}
