// Stand-in for the IDE host: conversions between the account service's types and their protocol models
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel

fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.JbaServiceConfiguration = JBAccountInfoService.JbaServiceConfiguration(accountServiceUrl)

fun LoginResultModel.fromModel(): JBAccountInfoService.LoginResult = JBAccountInfoService.LoginResult(user?.fromModel(), error)

fun LicenseListResultModel.fromModel(): JBAccountInfoService.LicenseListResult = JBAccountInfoService.LicenseListResult(licenses, error)

fun AgreementAcceptanceResultModel.fromModel(): JBAccountInfoService.AgreementAcceptanceResult = JBAccountInfoService.AgreementAcceptanceResult(recorded, error)

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = when (this) {
  JBAccountInfoService.LoginMode.AUTO -> LoginModeModel.Auto
  JBAccountInfoService.LoginMode.BROWSER -> LoginModeModel.Browser
  JBAccountInfoService.LoginMode.MANUAL -> LoginModeModel.Manual
}
