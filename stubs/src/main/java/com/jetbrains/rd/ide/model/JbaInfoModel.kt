// Stand-in for the IDE host: remote-development protocol model, the account data and requests a backend sends to the client that is signed in
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class JbaUserModel(val id: String, val loginName: String, val email: String, val presentableName: String)

data class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)

data class JbaServiceConfigurationModel(val accountServiceUrl: String)

enum class LoginModeModel { Auto, Browser, Manual }

data class LoginParams(val mode: LoginModeModel, val authProviderId: String?)

data class LoginResultModel(val user: JbaUserModel?, val error: String?)

data class GetLicensesParams(val productCode: String)

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

data class LicenseListResultModel(val licenses: List<String>, val error: String?)

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

data class AgreementAcceptanceResultModel(val recorded: Boolean, val error: String?)

class JbaInfoModel {
  val jbaAuthData: Property<JbaAuthData?> = Property(null)
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> = RdCall()
  val performLogin: RdCall<LoginParams, LoginResultModel> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel> = RdCall()
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> = RdCall()
}

fun IProtocol.getJbaInfoModel(): JbaInfoModel = getOrCreateExtension(JbaInfoModel::class.java) { JbaInfoModel() }
