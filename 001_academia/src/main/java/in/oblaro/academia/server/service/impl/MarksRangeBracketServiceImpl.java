/*
 * Checks a new or edited marks range bracket before it is stored. checkUniqueness first asks the
 * DAO for conflicting records, then tests the range against each bracket from findAllMarksRange
 * using isRangeOverlapping. That test treats a range as the values from its start to its end in
 * steps of one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarksRangeBracketDAO;
import in.oblaro.academia.server.entity.MarksRangeBracket;
import in.oblaro.academia.server.service.MarksRangeBracketService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("marksRangeBracketService")
public class MarksRangeBracketServiceImpl extends GenericServiceImpl<MarksRangeBracket> 
									implements MarksRangeBracketService{

	@Autowired
	@Qualifier("marksRangeBracketDAO")
	private MarksRangeBracketDAO marksRangeBracketDAO;
	
	MarksRangeBracketServiceImpl(){
		
	}
	
	@Override
	public GenericDAO<MarksRangeBracket, Long> getBaseDAO() {

		return marksRangeBracketDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSMarksRangeBracket> findAllMarksRange() {

		// Passes no id, unlike checkUniqueness, which passes the caller's Id to the same query.
		return marksRangeBracketDAO.findAllMarksRange(null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String checkUniqueness(Double marksRangeFrom, Double marksRangeTo, String bracketName, Long Id) {

		Boolean status= false;
		String value = "SUCCESS";
		// An empty result from the DAO means no conflict, so the range test runs; any match
		// returns INPUT_DATA_IS_NOT_UNIQUE.
		status= marksRangeBracketDAO.checkUniqueness(bracketName,marksRangeFrom,marksRangeTo,Id).isEmpty();
		if(status)	{
			List<WSMarksRangeBracket> marksRangeBracketList = marksRangeBracketDAO.findAllMarksRange(Id);

			// The first overlapping bracket returns MARKS_RANGE_UNIQUE; with no overlap, or no
			// brackets at all, the result stays SUCCESS.
			for (WSMarksRangeBracket marksRangeBracket : marksRangeBracketList)	{
				status = !isRangeOverlapping(marksRangeFrom, marksRangeTo,
						marksRangeBracket.getMarksRangeFrom(), marksRangeBracket.getMarksRangeTo());
				if(!status){
					value = "MARKS_RANGE_UNIQUE";
					return value;
				}
				value = "SUCCESS";
			}
		}else{
			value = "INPUT_DATA_IS_NOT_UNIQUE";
			return value;
		
		}
		return value;
		
	}
	
	// Whether the values from fromA up to toA and from fromB up to toB, each in steps of one, share a value
	private boolean isRangeOverlapping(Double fromA, Double toA, Double fromB, Double toB){
		double a = fromA;
		double b = toA;
		double c = fromB;
		double d = toB;
		// A range whose start is above its end, or one with a NaN bound, never overlaps.
		if(!(a <= b) || !(c <= d)){
			return false;
		}
		if(Math.max(a, c) > Math.min(b, d)){
			return false;
		}
		// Once the intervals meet, the step-one values share a value only when the starts differ
		// by a whole number, and then max(a, c) lies in both. Example: 0–10 and 5–20 differ by 5
		// and share 5, while 0–10 and 5.5–20 differ by 5.5 and share none.
		double diff = a - c;
		return !Double.isNaN(diff) && !Double.isInfinite(diff) && diff == Math.rint(diff);
	}

	// Values from marksRangeFrom up to marksRangeTo in steps of one
	private List<Double> findAllBetweenRange(Double marksRangeFrom,Double marksRangeTo){
		List<Double> output= new ArrayList<Double>();
		while(marksRangeFrom<=marksRangeTo){
			output.add(marksRangeFrom);
			marksRangeFrom++;
		}

		return output;
		
	}

	private Boolean isMarksRangeIsUnique(List<Double> inputFromUI, List<Double> getFromDB){
		Boolean status = true;
		for(Double dbValue: getFromDB){
			for(Double uiValue: inputFromUI){
				if(uiValue.equals(dbValue)){
					status =false;
					break;
				}
			}
			if(!status){
				return status;
			}
		}
		return status;
	}
	
	
	
}
