/*
 * Pairs a total amount with a count. Both are boxed, stay null until set, and neither setter
 * checks its input.
 */
package in.oblaro.academia.server.model;

public class GrossAmountAndCountModel {

  private Double grossAmount;
  private Integer grossCount;


  public Double getGrossAmount() {
    return grossAmount;
  }

  public Integer getGrossCount() {
    return grossCount;
  }

  public void setGrossAmount(Double grossAmount) {
    this.grossAmount = grossAmount;
  }

  public void setGrossCount(Integer grossCount) {
    this.grossCount = grossCount;
  }

}
