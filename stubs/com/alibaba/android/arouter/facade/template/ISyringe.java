// Stand-in for the ARouter SDK: the interface the checked-in X$$ARouter$$Autowired classes
// implement; ARouter.inject(target) runs it.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
