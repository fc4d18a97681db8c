/*
 * Callback through which CompanyAdapter hands the clicked company's model to its host.
 */
package com.alteza.oneview.account.interfaces;

import com.alteza.oneview.account.model.CompanyModel;

public interface IOnCompanyClick {
    void onCompanyClick(CompanyModel companyModel);
}
