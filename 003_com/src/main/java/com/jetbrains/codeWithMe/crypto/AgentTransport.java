package com.jetbrains.codeWithMe.crypto;

public class AgentTransport {
}
