/*
 * Wraps one page of rows of any type, with paging figures and an optional sort column and order,
 * for return to a grid. What total and records hold depends on which member filled them:
 * performPagination and every unpaged branch set total to the row count, while customPagination
 * sets it to a page count. The pagination methods change this instance and return it, so calls can
 * be chained.
 */
package in.oblaro.academia.common.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "Grid Data")
public class GridData<T> {

    @ApiModelProperty(value = "Total")
    private Long total;

    @ApiModelProperty(value = "Page")
    private Long page;

    @ApiModelProperty(value = "No of Records")
    private Long records;

    /**
     * Rows are stored by reference, and after paging they may be a subList view of the caller's
     * list, so later changes to that list show through.
     */
    @ApiModelProperty(value = "List of Records")
    private List<T> rows;

    @ApiModelProperty(value = "sorted Column")
    private String sortedColumn;

    @ApiModelProperty(value = "Order By")
    private String orderBy;

    public GridData() {
    }

    public GridData(Long total, Long page, Long records, List<T> rows) {
        this.total = total;
        this.page = page;
        this.records = records;
        this.rows = rows;
    }

    /**
     * Sets total to the ceiling of records over recordPerPage, then raises it to records when it
     * is smaller. For records 25 and recordPerPage 10 the ceiling is 3, raised to 25. A
     * recordPerPage of 0 gives a total of 0.
     */
    public GridData(Long page, Long records, List<T> rows, int recordPerPage) {
        this.page = page;
        this.records = records;
        this.rows = rows;
        if (recordPerPage == 0) {
            this.total = 0l;
        } else {
            this.total = (records + recordPerPage - 1) / recordPerPage;
            if (this.total < records) {
                this.total = records;
            }
        }
    }

    public Long getTotal() {
        return total;
    }

    public Long getPage() {
        return page;
    }

    public Long getRecords() {
        return records;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setPage(Long page) {
        this.page = page;
    }

    public void setRecords(Long records) {
        this.records = records;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public String getSortedColumn() {
        return sortedColumn;
    }

    public void setSortedColumn(String sortedColumn) {
        this.sortedColumn = sortedColumn;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Slices rows for a 1-based pageNo with limit rows per page when both are given and limit is
     * not -1, and otherwise falls through to the single-page branch. On the paged path total
     * becomes totalCount and records becomes limit.
     */
    public GridData<T> performPagination(Integer pageNo, Integer totalCount, List<T> rows, Integer limit) {
        int fromIndex;
        int toIndex;
        if (pageNo != null && limit != null && limit != -1) {
            // Example: pageNo 3, limit 10 and totalCount 25 give fromIndex 20 and toIndex 30,
            // capped to 25, so five rows. subList throws IndexOutOfBoundsException if fromIndex
            // passes toIndex or if totalCount exceeds the size of rows.
            fromIndex = (pageNo - 1) * limit;
            toIndex = pageNo * limit;
            if (toIndex >= totalCount) {
                toIndex = totalCount;
                if (totalCount == 0)
                    toIndex = 0;
            }
            this.setTotal(new Long(totalCount));
            this.setPage(new Long(pageNo));
            this.setRecords(new Long(limit));
            this.setRows(rows.subList(fromIndex, toIndex));
            return this;
        }
        // no paging requested: return all rows as a single page
        pageNo = 1;
        // limit is reused as the record count, so records equals totalCount and rows is returned
        // whole rather than cut to totalCount.
        limit = totalCount;
        this.setTotal(new Long(totalCount));
        this.setPage(new Long(pageNo));
        this.setRecords(new Long(limit));
        this.setRows(rows);
        return this;
    }

    /**
     * Same paging as the Integer form, for callers that hold the page and the count as Long.
     */
    public GridData<T> customPagination(Long pageNo, Long totalCount, List<T> rows, int limit) {
        // totalCount is unboxed with no null check, so a null count throws NullPointerException,
        // while a null pageNo passes through as null.
        return customPagination(pageNo == null ? null : pageNo.intValue(), totalCount.intValue(), rows, limit);
    }

    /**
     * A null pageNo or limit stays null after conversion and so selects the unpaged branch of the
     * Integer form.
     */
    public GridData<T> customPagination(Long pageNo, int totalCount, List<T> rows, Long limit) {
        return customPagination(pageNo == null ? null : pageNo.intValue(), totalCount, rows, limit == null ? null : limit.intValue());
    }

    /**
     * Slices the same way as performPagination, but here total is the number of pages and records
     * is totalCount.
     */
    public GridData<T> customPagination(Integer pageNo, Integer totalCount, List<T> rows, Integer limit) {
        int fromIndex;
        int toIndex;
        if (pageNo != null && limit != null && limit != -1) {
            fromIndex = (pageNo - 1) * limit;
            toIndex = pageNo * limit;
            if (toIndex >= totalCount) {
                toIndex = totalCount;
                if (totalCount == 0)
                    toIndex = 0;
            }
            if (limit == 0) {
                this.total = 0l;
            } else {
                // Integer ceiling division: totalCount 25 and limit 10 give (25 + 9) / 10 = 3
                // pages. A limit of 0 gives a total of 0 and, because both indexes become 0, an
                // empty page.
                this.total = (long) ((totalCount + limit - 1) / limit);
            }
            this.setTotal(total);
            this.setPage(new Long(pageNo));
            this.setRecords(new Long(totalCount));
            this.setRows(rows.subList(fromIndex, toIndex));
            return this;
        }
        // no paging requested: return all rows as a single page
        pageNo = 1;
        limit = totalCount;
        this.setTotal(new Long(totalCount));
        this.setPage(new Long(pageNo));
        this.setRecords(new Long(limit));
        this.setRows(rows);
        return this;
    }

    /**
     * Uses the same total rule as the four-argument constructor, so records 7 and recordPerPage 5
     * give a ceiling of 2, raised to 7. It also stores the sort column and order.
     */
    public GridData(Long page, Long records, List<T> rows, int recordPerPage, String sortedColumn, String orderBy) {
        this.page = page;
        this.records = records;
        this.rows = rows;
        this.sortedColumn = sortedColumn;
        this.orderBy = orderBy;
        if (recordPerPage == 0) {
            this.total = 0l;
        } else {
            this.total = (records + recordPerPage - 1) / recordPerPage;
            if (this.total < records) {
                this.total = records;
            }
        }
    }
}
