package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI

class ConnectionDescriptorsTest {
  private fun <T> roundTrip(serializer: KSerializer<T>, json: String): T {
    val value = Json.decodeFromString(serializer, json)
    assertEquals(Json.parseToJsonElement(json), Json.encodeToJsonElement(serializer, value))
    return value
  }

  @Test
  fun `descriptors read from JSON write back the same JSON`() {
    val info = roundTrip(ConnectionInfo.serializer(), """
      {"name":"n","label":"l","serverUri":"tcp://host.test:5990/s?x=1","clientUri":"https://client.test/c",
       "gateway":{"url":"https://gw.test"},"capabilities":["a","b"],"sessionToken":"t",
       "roots":[{"id":"p1","version":"1.0"},{"id":"p2"}],"port":5990,"options":"o"}""")
    assertEquals(URI("tcp://host.test:5990/s?x=1"), info.serverUri)
    assertEquals(setOf(Capability("a"), Capability("b")), info.capabilities)

    val info2 = roundTrip(ConnectionInfo2.serializer(), """
      {"name":"n","appId":"app","mode":"guest","project":"p","remoteName":"r","endpoint":"e1","fallbackEndpoint":"e2",
       "secure":true,"endpoints":["e1","e2"],"proxy":"px","auth":{"token":"tk"},"capabilities":["c"],"enabled":true,
       "locale":"en","headers":{"h":"v"},"version":"1","debug":false}""")
    assertEquals(AuthInfo("tk"), info2.auth)
    assertEquals(mapOf("h" to "v"), info2.headers)

    roundTrip(ConnectionParams.serializer(), """
      {"clientName":"c","clientToken":"t","serverHost":"h","serverPort":"1","sessionKey":"k","joinUrl":"u"}""")

    val product = roundTrip(ProductConfig.serializer(), """
      {"productName":"P","version":"2","clientUrl":"cu","compatibleClientUrl":"ccu","compatibleJreUrl":"jre",
       "modules":["m"],"plugins":[{"id":"x"}],"jvmVendor":"v","buildTag":"b"}""")
    assertEquals("ccu", product.compatibleClientUrl)
    assertEquals("jre", product.compatibleJreUrl)
  }

  @Test
  fun `a field the JSON leaves out takes its default, a mandatory one fails`() {
    val params = Json.decodeFromString(ConnectionParams.serializer(), """{"clientName":"c"}""")
    assertEquals(ConnectionParams("c"), params)
    assertNull(params.joinUrl)

    val info2 = Json.decodeFromString(ConnectionInfo2.serializer(),
                                      """{"name":"n","appId":"a","mode":"m","endpoint":"e","fallbackEndpoint":"f"}""")
    assertFalse(info2.secure)

    assertThrows<MissingFieldException> { Json.decodeFromString(ConnectionParams.serializer(), """{"joinUrl":"u"}""") }
  }
}
