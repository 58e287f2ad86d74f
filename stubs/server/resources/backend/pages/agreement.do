<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>用户协议</title></head><body><h3>用户协议</h3><p>使用本应用即表示同意遵守社区规范。</p></body></html>
