/*
 * Saves functionary details rows by mapping each incoming WSFunctionaryDetails onto a new
 * FunctionaryDetails entity with Dozer and passing it to the service's create, in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSFunctionaryDetails;
import in.oblaro.academia.server.entity.FunctionaryDetails;
import in.oblaro.academia.server.service.FunctionaryDetailsService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class FunctionaryDetailsWriter.
 */
public class FunctionaryDetailsWriter implements ItemWriter<WSFunctionaryDetails> {

    /** The mapper. */
    @Autowired
    private DozerBeanMapper mapper;

    /** The functionary details service. */
    @Autowired
    private FunctionaryDetailsService functionaryDetailsService;

    /**
     * Write.
     *
     * @param items the items
     * @throws Exception the exception
     */
    @Override
    public void write(List<? extends WSFunctionaryDetails> items) throws Exception {
	for (WSFunctionaryDetails wsFunctionaryDetails : items) {
	    // Dozer builds a new entity from the incoming object's matching properties; nothing else
	    // is set before create.
	    FunctionaryDetails functionaryDetails = mapper.map(wsFunctionaryDetails, FunctionaryDetails.class);
	    // Exceptions from create are not caught, so they leave write and the items after the
	    // failing one in this chunk are not saved.
	    functionaryDetailsService.create(functionaryDetails);
	}
    }

}
