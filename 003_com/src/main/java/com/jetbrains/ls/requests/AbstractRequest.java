package com.jetbrains.ls.requests;

public class AbstractRequest {
}
