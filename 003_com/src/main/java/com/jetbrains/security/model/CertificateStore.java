package com.jetbrains.security.model;

public class CertificateStore {
}
