/*
 * Maps layout resource ids and root-view tags to the binding classes for seven activity layouts,
 * in the form the Android data binding library asks of a mapper. getDataBinder first turns a
 * resource id into a small local code through layoutCodes, then checks that the root view's tag
 * names the same layout before it builds the binding. getLayoutId does the reverse lookup, from
 * tag to resource id, through LayoutTagMap, and convertBrIdToString turns binding variable ids
 * into names through BindingIdNames. collectDependencies adds the base adapters mapper. Every
 * table is static, filled once in a static initializer and not changed afterward.
 */
package com.rallevel.calculator;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ActivityRelativeBindingImpl;
import app.binding.ActivitySubsistenceExpenseBindingImpl;
import app.binding.BusinessInsuranceBindingImpl;
import app.binding.CarLoanBindingImpl;
import app.binding.HouseLoanBindingImpl;
import app.binding.IncomeTaxBindingImpl;
import app.binding.TaxExchangeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so in
   * getDataBinder a code of 0 means the id is not one of these layouts.
   */
  private static final int LAYOUT_BUSINESS_INSURANCE = 1;

  private static final int LAYOUT_CAR_LOAN = 2;

  private static final int LAYOUT_HOUSE_LOAN = 3;

  private static final int LAYOUT_INCOME_TAX = 4;

  private static final int LAYOUT_RELATIVE = 5;

  private static final int LAYOUT_SUBSISTENCE_EXPENSE = 6;

  private static final int LAYOUT_TAX_EXCHANGE = 7;

  /**
   * Resource id to local code, sized for the seven entries put below.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(7);

  static {
    layoutCodes.put(R.layout.activity_business_insurance, LAYOUT_BUSINESS_INSURANCE);
    layoutCodes.put(R.layout.activity_car_loan, LAYOUT_CAR_LOAN);
    layoutCodes.put(R.layout.activity_house_loan, LAYOUT_HOUSE_LOAN);
    layoutCodes.put(R.layout.activity_individual_income_tax, LAYOUT_INCOME_TAX);
    layoutCodes.put(R.layout.activity_relative, LAYOUT_RELATIVE);
    layoutCodes.put(R.layout.activity_subsistence_expense, LAYOUT_SUBSISTENCE_EXPENSE);
    layoutCodes.put(R.layout.activity_tax_exchange_layout, LAYOUT_TAX_EXCHANGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Hands the library one further mapper, the base adapters one, alongside this one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0 here and skips straight to returning null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated from one of these layouts is expected to carry its tag, so a null tag
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUSINESS_INSURANCE: {
          // The tag must name the same layout with a "_0" suffix. For example, the
          // activity_car_loan id maps to code 2, and only the tag "layout/activity_car_loan_0"
          // builds CarLoanBindingImpl; any other tag throws.
          if ("layout/activity_business_insurance_0".equals(tag)) {
            return new BusinessInsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_insurance is invalid. Received: " + tag);
        }
        case  LAYOUT_CAR_LOAN: {
          if ("layout/activity_car_loan_0".equals(tag)) {
            return new CarLoanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_loan is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSE_LOAN: {
          if ("layout/activity_house_loan_0".equals(tag)) {
            return new HouseLoanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_loan is invalid. Received: " + tag);
        }
        case  LAYOUT_INCOME_TAX: {
          if ("layout/activity_individual_income_tax_0".equals(tag)) {
            return new IncomeTaxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_individual_income_tax is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATIVE: {
          if ("layout/activity_relative_0".equals(tag)) {
            return new ActivityRelativeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_relative is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSISTENCE_EXPENSE: {
          if ("layout/activity_subsistence_expense_0".equals(tag)) {
            return new ActivitySubsistenceExpenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subsistence_expense is invalid. Received: " + tag);
        }
        case  LAYOUT_TAX_EXCHANGE: {
          if ("layout/activity_tax_exchange_layout_0".equals(tag)) {
            return new TaxExchangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_exchange_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a null tag throws for any layout found in
      // layoutCodes.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every path through this method that does not throw ends here, since the switch above has no
    // cases.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag below; the null check also stops a
    // null Integer from being unboxed.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int bindingCode) {
    // SparseArray.get returns null for any id outside 0 to 13.
    return BindingIdNames.namesById.get(bindingCode);
  }

  /**
   * Tag-to-resource-id table holding the same seven layouts as layoutCodes. Being a nested class,
   * its map is built the first time getLayoutId reads it, not when the outer class loads.
   */
  private static class LayoutTagMap {
    final static HashMap<String, Integer> layoutIdsByTag =
        new HashMap<String, Integer>(7);

    static {
      layoutIdsByTag.put("layout/activity_business_insurance_0", R.layout.activity_business_insurance);
      layoutIdsByTag.put("layout/activity_car_loan_0", R.layout.activity_car_loan);
      layoutIdsByTag.put("layout/activity_house_loan_0", R.layout.activity_house_loan);
      layoutIdsByTag.put("layout/activity_individual_income_tax_0", R.layout.activity_individual_income_tax);
      layoutIdsByTag.put("layout/activity_relative_0", R.layout.activity_relative);
      layoutIdsByTag.put("layout/activity_subsistence_expense_0", R.layout.activity_subsistence_expense);
      layoutIdsByTag.put("layout/activity_tax_exchange_layout_0", R.layout.activity_tax_exchange_layout);
    }
  }

  private static class BindingIdNames {
    final static SparseArray<String> namesById = new SparseArray<String>(14);
    static {
      // Id 0 is "_all"; ids 1 to 13 name the binding variables in alphabetical order.
      namesById.put(0, "_all");
      namesById.put(1, "afterIncome");
      namesById.put(2, "clickListener");
      namesById.put(3, "data");
      namesById.put(4, "edit1");
      namesById.put(5, "edit2");
      namesById.put(6, "edit3");
      namesById.put(7, "individualTax");
      namesById.put(8, "title1");
      namesById.put(9, "title2");
      namesById.put(10, "title3");
      namesById.put(11, "title4");
      namesById.put(12, "title5");
      namesById.put(13, "title6");
    }
  }
}
