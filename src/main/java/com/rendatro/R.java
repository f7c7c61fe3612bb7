package com.rendatro;

public final class R {
}
