/*
 * Adds a boxed Long count and a free-text completionCategory to the fields inherited from
 * WSprogramBatchSeatTypeModel. Both start as null until set.
 */
package in.oblaro.academia.common.wsentity;

public class WSCompletionCountModel extends WSprogramBatchSeatTypeModel {
	private Long count;
	private String completionCategory;

    public String getCompletionCategory() {
        return completionCategory;
    }

    public void setCompletionCategory(String completionCategory) {
        this.completionCategory = completionCategory;
    }

    public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}
	
	

	
}
