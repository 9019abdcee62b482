// Stand-in for the ARouter SDK: the service type the X$$ARouter$$Autowired classes look up.
// None is registered, so ARouter.navigation(SerializationService.class) returns null; the
// injectors only keep the reference.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
