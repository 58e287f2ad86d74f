<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>关于</title></head><body><h3>关于</h3><p>版本 2.2.0</p></body></html>
