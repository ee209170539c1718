/*
 * Writes extended timetable rows by passing each row's course coverage plan and resource booking
 * to createSessionObjectForLoader, one row at a time in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSExtendedTimeTableWriterModel;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.service.CourseCoveragePlanService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class ExtendedTimeTableWriter.
 */
public class ExtendedTimeTableWriter extends CommonLoaderMapper implements ItemWriter<WSExtendedTimeTableWriterModel> {

    /**
     * The course coverage plan service.
     */
    @Autowired
    private CourseCoveragePlanService courseCoveragePlanService;

    /**
     * Write.
     *
     * @param wsExtendedTimeTableWriterModelList the ws extended time table writer
     *                                           model list
     * @throws Exception the exception
     */
    @Override
    public void write(List<? extends WSExtendedTimeTableWriterModel> wsExtendedTimeTableWriterModelList)
	    throws Exception {
	for (WSExtendedTimeTableWriterModel wsExtendedTimeTable : wsExtendedTimeTableWriterModelList) {
	    try {
		// Each row is handled on its own; a failure on one row stops the rows after it in this
		// chunk.
		courseCoveragePlanService.createSessionObjectForLoader(wsExtendedTimeTable.getCourseCoveragePlan(),
			wsExtendedTimeTable.getResourceBooking());
	    } catch (NumberFormatException e) {
		// Only a NumberFormatException is turned into a bind error, which carries the row's line
		// number and the exception's message; any other exception leaves write unhandled.
		throwBindException("Error in Line Number: " + wsExtendedTimeTable.getRowNumber(), e.getMessage());
	    }

	}
    }

}
